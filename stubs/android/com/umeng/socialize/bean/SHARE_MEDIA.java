package com.umeng.socialize.bean;

/** Stand-in for Umeng share sign-in (com.umeng.socialize): no platform account can be had here. */
public enum SHARE_MEDIA {
  QQ, WEIXIN
}
