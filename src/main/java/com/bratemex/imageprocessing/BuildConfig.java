package com.bratemex.imageprocessing;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.bratemex.compress";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "phoneCompress";
  public static final int VERSION_CODE = 112;
  public static final String VERSION_NAME = "1.1.2";
}
