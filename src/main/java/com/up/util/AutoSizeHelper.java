package com.up.util;

import android.app.Activity;
import android.content.res.Resources;

import me.jessyan.autosize.AutoSizeCompat;
import me.jessyan.autosize.internal.CancelAdapt;

/**
 * Screen adaptation of a page's resources to the design width; a page that implements CancelAdapt keeps the
 * system density.
 */
public class AutoSizeHelper {

    /**
     * Adapts the page before its views are inflated.
     */
    public static void check(Activity activity) {
        // Uses the activity's own resources, before any view is inflated.
        adapterDensity(activity, activity.getResources());
    }

    public static void adapterDensity(Activity activity, Resources resources) {
        if (!(activity instanceof CancelAdapt)) {
            // Converts with the design size set for the whole app, not a per-page one.
            AutoSizeCompat.autoConvertDensityOfGlobal(resources);
        }
    }
}
