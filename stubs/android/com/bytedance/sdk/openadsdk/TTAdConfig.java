package com.bytedance.sdk.openadsdk;

/** Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk): no ad can be had here, so every load answers through its listener's error callback. */
public class TTAdConfig {
  public static class Builder {
    public Builder appId(String appId) {
      return this;
    }

    public Builder allowShowNotify(boolean allow) {
      return this;
    }

    public Builder debug(boolean debug) {
      return this;
    }

    public Builder useMediation(boolean use) {
      return this;
    }

    public Builder directDownloadNetworkType(int... types) {
      return this;
    }

    public Builder supportMultiProcess(boolean support) {
      return this;
    }

    public TTAdConfig build() {
      return new TTAdConfig();
    }
  }
}
