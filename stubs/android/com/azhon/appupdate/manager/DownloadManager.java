/*
 * The Builder collects settings and build() wraps it. download() checks the version code, then
 * streams apkUrl into the cache file on a new thread. The icon, version name, size, description,
 * forced-upgrade and log setters keep nothing.
 */
package com.azhon.appupdate.manager;

import android.app.Activity;
import android.util.Log;
import com.blankj.utilcode.util.AppUtils;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for AppUpdate (com.azhon.appupdate): downloads the file at apkUrl into the app's cache folder on a
 * background thread, when the apk's version code, if given, is above the installed one. Installing it is the
 * device's part and is not rebuilt.
 */
public class DownloadManager {
  private final Builder builder;

  private DownloadManager(Builder builder) {
    this.builder = builder;
  }

  public void download() {
    if (builder.apkVersionCode <= AppUtils.getAppVersionCode()) return;
    File apk = new File(builder.activity.getCacheDir(), builder.apkName);
    new Thread(() -> {
      try {
        HttpURLConnection c = (HttpURLConnection) new URL(builder.apkUrl).openConnection();
        try (InputStream in = c.getInputStream(); OutputStream out = new FileOutputStream(apk)) {
          byte[] buf = new byte[8192];
          for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        }
      } catch (Exception e) {
        Log.e("DownloadManager", "download failed: " + builder.apkUrl, e);
      }
    }).start();
  }

  public static class Builder {
    private final Activity activity;
    private String apkUrl;
    private String apkName = "update.apk";
    private int apkVersionCode = Integer.MAX_VALUE;

    public Builder(Activity activity) {
      this.activity = activity;
    }

    public Builder apkUrl(String url) {
      apkUrl = url;
      return this;
    }

    public Builder apkName(String name) {
      apkName = name;
      return this;
    }

    public Builder smallIcon(int icon) {
      return this;
    }

    public Builder apkVersionCode(int code) {
      apkVersionCode = code;
      return this;
    }

    public Builder apkVersionName(String name) {
      return this;
    }

    public Builder apkSize(String size) {
      return this;
    }

    public Builder apkDescription(String description) {
      return this;
    }

    public Builder forcedUpgrade(boolean forced) {
      return this;
    }

    public Builder enableLog(boolean enable) {
      return this;
    }

    public DownloadManager build() {
      return new DownloadManager(this);
    }
  }
}
