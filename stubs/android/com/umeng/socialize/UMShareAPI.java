package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import java.util.Map;

/**
 * Stand-in for Umeng share sign-in (com.umeng.socialize): no platform account can be had here, so
 * getPlatformInfo answers onError. Only a test's own call to answerNext makes the next request answer with a
 * profile (onComplete) or, given null, as if the user backed out (onCancel).
 */
public class UMShareAPI {
  public static final int ACTION_GET_PROFILE = 2;
  private static boolean answerSet;
  private static Map<String, String> answer;

  public static UMShareAPI get(Context context) {
    return new UMShareAPI();
  }

  public static void answerNext(Map<String, String> profile) {
    answerSet = true;
    answer = profile;
  }

  public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
    listener.onStart(platform);
    boolean set = answerSet;
    Map<String, String> profile = answer;
    answerSet = false;
    answer = null;
    if (!set) listener.onError(platform, ACTION_GET_PROFILE, new IllegalStateException("no " + platform + " account"));
    else if (profile == null) listener.onCancel(platform, ACTION_GET_PROFILE);
    else listener.onComplete(platform, ACTION_GET_PROFILE, profile);
  }

  /**
   * Empty in this stub; in Umeng it hands the platform's answer to the waiting listener.
   */
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
  }
}
