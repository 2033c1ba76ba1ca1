package com.bytedance.sdk.openadsdk.mediation;

import com.bytedance.sdk.openadsdk.AdSlot;
import java.util.List;

/** Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk): no ad can be had here, so every load answers through its listener's error callback. */
public class MediationPreloadRequestInfo implements IMediationPreloadRequestInfo {
  public MediationPreloadRequestInfo(int adType, AdSlot slot, List<String> ids) {
  }
}
