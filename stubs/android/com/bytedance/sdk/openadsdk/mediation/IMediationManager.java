package com.bytedance.sdk.openadsdk.mediation;

import android.app.Activity;
import java.util.List;

/** Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk): no ad can be had here, so every load answers through its listener's error callback. */
public interface IMediationManager {
  void preload(Activity activity, List<IMediationPreloadRequestInfo> requests, int parallel, int perUnit);
}
