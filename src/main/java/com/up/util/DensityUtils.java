package com.up.util;

import android.content.res.Resources;

/**
 * Converts between dp, sp and pixels with the system's current display metrics.
 */
public class DensityUtils {

    public static float dp2px(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    /**
     * Rounded to whole pixels, for sizes and offsets given in whole dp.
     */
    public static int dp2px(int dp) {
        // Example: 10 dp at density 2.75 is 27.5, rounded to 28 px.
        return Math.round(dp2px((float) dp));
    }

    public static float sp2px(float sp) {
        // scaledDensity includes the user's font scale, so sp results grow with it.
        return sp * Resources.getSystem().getDisplayMetrics().scaledDensity;
    }

    public static float px2dp(float px) {
        return px / Resources.getSystem().getDisplayMetrics().density;
    }

    public static float px2sp(float px) {
        return px / Resources.getSystem().getDisplayMetrics().scaledDensity;
    }
}
