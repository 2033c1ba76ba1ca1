package com.umeng.socialize;

/** Stand-in for Umeng share sign-in (com.umeng.socialize): no platform account can be had here. */
public class PlatformConfig {
  public static void setFileProvider(String authority) {
  }

  public static void setWeixin(String appId, String secret) {
  }

  public static void setQQZone(String appId, String secret) {
  }
}
