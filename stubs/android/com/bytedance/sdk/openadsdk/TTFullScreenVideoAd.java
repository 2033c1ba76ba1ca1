package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationFullScreenManager;

/** Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk): no ad can be had here, so every load answers through its listener's error callback. */
public interface TTFullScreenVideoAd {
  void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener);

  void showFullScreenVideoAd(Activity activity);

  MediationFullScreenManager getMediationManager();

  interface FullScreenVideoAdInteractionListener {
    void onAdShow();

    void onAdVideoBarClick();

    void onAdClose();

    void onVideoComplete();

    void onSkippedVideo();
  }
}
