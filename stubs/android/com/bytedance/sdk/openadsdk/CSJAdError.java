package com.bytedance.sdk.openadsdk;

/** Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk): no ad can be had here, so every load answers through its listener's error callback. */
public class CSJAdError {
  final int code;
  final String msg;

  public CSJAdError(int code, String msg) {
    this.code = code;
    this.msg = msg;
  }
}
