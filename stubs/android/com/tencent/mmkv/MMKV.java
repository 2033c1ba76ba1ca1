package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;
import java.io.File;

/**
 * Stand-in for MMKV (com.tencent.mmkv), whose served build is Android native code that no JVM loads: the same
 * key-value store, kept in the SharedPreferences file "mmkv.default" of the context given to initialize.
 */
public class MMKV {
  private static Context context;

  public static String initialize(Context c) {
    context = c.getApplicationContext();
    return new File(c.getFilesDir(), "mmkv").getAbsolutePath();
  }

  public static MMKV defaultMMKV() {
    return new MMKV();
  }

  private SharedPreferences prefs() {
    return context.getSharedPreferences("mmkv.default", Context.MODE_PRIVATE);
  }

  public boolean encode(String key, boolean value) {
    return prefs().edit().putBoolean(key, value).commit();
  }

  public boolean encode(String key, String value) {
    return prefs().edit().putString(key, value).commit();
  }

  public boolean encode(String key, int value) {
    return prefs().edit().putInt(key, value).commit();
  }

  public boolean encode(String key, float value) {
    return prefs().edit().putFloat(key, value).commit();
  }

  public boolean encode(String key, double value) {
    return prefs().edit().putLong(key, Double.doubleToRawLongBits(value)).commit();
  }

  public String decodeString(String key, String defaultValue) {
    return prefs().getString(key, defaultValue);
  }

  public int decodeInt(String key, int defaultValue) {
    return prefs().getInt(key, defaultValue);
  }

  public boolean decodeBool(String key, boolean defaultValue) {
    return prefs().getBoolean(key, defaultValue);
  }
}
