/*
 * Builds the agreement page URLs and reads third-party SDK ids. Every property is a getter, so
 * nothing is computed or cached when the object loads. Each read calls AppUtils for the app name
 * or reads string resources through Utils.getApp(), and the page URLs append that name as the
 * appName query parameter.
 */
package com.up.constant

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.Utils
import com.up.util.R

object UrlConfig {
    // 用户协议
    val userAgreement: String
        get() = "https://app-host.example/web/pictureid/agreement.html?appName=" + AppUtils.getAppName()

    // 隐私政策
    val privacyPolicy: String
        get() = "https://app-host.example/web/pictureid/privacy_policy.html?appName=" + AppUtils.getAppName()

    // VIP协议
    val vipAgreement: String
        get() {

            // Same host and path pattern as the two URLs above; only the page file differs.
            return "https://app-host.example/web/pictureid/vipagreement.html?appName=" + AppUtils.getAppName()
        }

    // UMAppId
    val umAppId: String
        get() = Utils.getApp().getString(R.string.umid)

    // 微信AppId
    val wxAppId: String
        get() = Utils.getApp().getString(R.string.wx_appid)

    // 微信Secret
    val wxSecret: String
        get() = Utils.getApp().getString(R.string.wx_appsecret)

    // QQ AppId
    val QQAppId: String
        get() = Utils.getApp().getString(R.string.qq_appid)

    // QQ Secret
    val QQSecret: String
        get() = Utils.getApp().getString(R.string.qq_appsecret)

    // Bugly 的 appId
    val buglyId: String
        get() {
            // Debug builds return a fixed literal instead of the resource, so only non-debug
            // builds read R.string.buglyid.
            if (AppUtils.isAppDebug()) {
                return "YOUR_BUGLY_APP_ID"
            }
            return Utils.getApp().getString(R.string.buglyid)
        }
}
