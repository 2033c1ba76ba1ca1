package com.bytedance.sdk.openadsdk;

/** Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk): no ad can be had here, so every load answers through its listener's error callback. */
public class AdSlot {
  public static class Builder {
    public Builder setCodeId(String id) {
      return this;
    }

    public Builder setAdLoadType(TTAdLoadType type) {
      return this;
    }

    public Builder setOrientation(int orientation) {
      return this;
    }

    public AdSlot build() {
      return new AdSlot();
    }
  }
}
