/*
 * start marks the SDK as started and calls success at once. Each of the three load methods on the
 * ad manager's native loader fails with NO_AD, and init keeps nothing.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import com.bytedance.sdk.openadsdk.mediation.IMediationManager;

/** Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk): no ad can be had here, so every load answers through its listener's error callback. */
public class TTAdSdk {
  private static boolean initSuccess;

  public interface Callback {
    void success();

    void fail(int code, String msg);
  }

  public static void init(Context context, TTAdConfig config) {
  }

  public static void start(Callback callback) {
    initSuccess = true;
    callback.success();
  }

  public static boolean isInitSuccess() {
    return initSuccess;
  }

  public static TTAdManager getAdManager() {
    return context -> new TTAdNative() {
      @Override
      public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        listener.onError(TTAdNative.NO_AD, "暂无广告");
      }

      @Override
      public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        listener.onError(TTAdNative.NO_AD, "暂无广告");
      }

      @Override
      public void loadSplashAd(AdSlot slot, CSJSplashAdListener listener, int timeout) {
        listener.onSplashLoadFail(new CSJAdError(TTAdNative.NO_AD, "暂无广告"));
      }
    };
  }

  public static IMediationManager getMediationManager() {
    return (activity, requests, parallel, perUnit) -> { };
  }
}
