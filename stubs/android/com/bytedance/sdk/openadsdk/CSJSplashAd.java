package com.bytedance.sdk.openadsdk;

import android.view.View;

/** Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk): no ad can be had here, so every load answers through its listener's error callback. */
public interface CSJSplashAd {
  View getSplashView();

  void setSplashAdListener(SplashAdListener listener);

  interface SplashAdListener {
    void onSplashAdShow(CSJSplashAd ad);

    void onSplashAdClick(CSJSplashAd ad);

    void onSplashAdClose(CSJSplashAd ad, int closeType);
  }
}
