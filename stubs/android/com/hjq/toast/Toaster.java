package com.hjq.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/** Stand-in for Toaster (com.hjq.toast): shows a platform Toast on the main thread. */
public class Toaster {
  private static Application app;

  public static void init(Application application) {
    app = application;
  }

  public static void show(CharSequence text) {
    showShort(text);
  }

  public static void showShort(int id) {
    showShort(app.getString(id));
  }

  public static void showShort(CharSequence text) {
    show(text, Toast.LENGTH_SHORT);
  }

  public static void showLong(int id) {
    showLong(app.getString(id));
  }

  public static void showLong(CharSequence text) {
    show(text, Toast.LENGTH_LONG);
  }

  private static void show(CharSequence text, int duration) {
    new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(app, text, duration).show());
  }
}
