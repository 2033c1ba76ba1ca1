/*
 * Fits the shorter screen side to design_width_in_dp, which is read once. AndroidAutoSize can also
 * adapt by design height, which this stub cannot.
 */
package me.jessyan.autosize;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import com.blankj.utilcode.util.Utils;

/**
 * Stand-in for AndroidAutoSize (me.jessyan.autosize): scales the density so that the screen is as many dp wide
 * as the manifest's meta-data design_width_in_dp says.
 */
public class AutoSizeCompat {
  private static int designWidth = -1;

  public static void autoConvertDensityOfGlobal(Resources resources) {
    if (designWidth < 0) {
      try {
        ApplicationInfo info = Utils.getApp().getPackageManager()
            .getApplicationInfo(Utils.getApp().getPackageName(), PackageManager.GET_META_DATA);
        designWidth = info.metaData == null ? 0 : info.metaData.getInt("design_width_in_dp");
      } catch (PackageManager.NameNotFoundException e) {
        designWidth = 0;
      }
    }
    if (designWidth <= 0) return;
    DisplayMetrics m = resources.getDisplayMetrics();
    float density = (float) Math.min(m.widthPixels, m.heightPixels) / designWidth;
    m.scaledDensity = m.scaledDensity / m.density * density;
    m.density = density;
    m.densityDpi = (int) (density * 160);
  }
}
