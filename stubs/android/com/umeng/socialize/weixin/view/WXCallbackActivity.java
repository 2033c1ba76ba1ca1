package com.umeng.socialize.weixin.view;

import android.app.Activity;

/** Stand-in for Umeng share sign-in (com.umeng.socialize): no platform account can be had here. */
public class WXCallbackActivity extends Activity {
}
