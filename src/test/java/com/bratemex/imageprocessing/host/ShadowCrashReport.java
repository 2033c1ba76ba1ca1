package com.bratemex.imageprocessing.host;

import android.content.Context;
import com.tencent.bugly.crashreport.CrashReport;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The device's part for Bugly: its report server cannot be had, and this machine reaches no outside host, so the
 * crash report SDK is not started here and nothing leaves the machine.
 */
@Implements(CrashReport.class)
public class ShadowCrashReport {
  /**
   * The body is left empty so no SDK work starts and nothing is sent, whatever appId or isDebug is
   * passed.
   */
  @Implementation
  public static void initCrashReport(Context context, String appId, boolean isDebug) {
  }
}
