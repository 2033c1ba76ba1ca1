/*
 * Adds nothing; all callback handling comes from WXCallbackActivity.
 */
package com.bratemex.compress.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
