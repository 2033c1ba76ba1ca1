package com.tencent.tauth;

/** Stand-in for the QQ open SDK (com.tencent.tauth): the privacy grant the app sets. */
public class Tencent {
  private static boolean permissionGranted;

  public static void setIsPermissionGranted(boolean granted) {
    permissionGranted = granted;
  }
}
