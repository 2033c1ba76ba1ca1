package com.bytedance.sdk.openadsdk;

/** Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk): no ad can be had here, so every load answers through its listener's error callback. */
public class CSJAdError {
  private final int code;
  private final String msg;

  public CSJAdError(int code, String msg) {
    this.code = code;
    this.msg = msg;
  }

  public int getCode() {
    return code;
  }

  public String getMsg() {
    return msg;
  }
}
