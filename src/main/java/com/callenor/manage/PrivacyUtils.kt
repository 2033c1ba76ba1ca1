/*
 * Gates third-party SDK startup on the user's stored privacy consent. initSdk starts ads,
 * analytics and crash reporting only when consent is saved as true; otherwise only the analytics
 * pre-initialization runs. savePrivacy(true) must therefore come before a full initSdk call.
 */
package com.callenor.manage

import android.text.TextUtils
import android.util.Log
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.Utils
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.tauth.Tencent
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import com.umeng.socialize.PlatformConfig
import com.up.constant.UrlConfig
import com.up.util.ChannelUtils
import com.up.util.MMKVUtils
import kotlin.jvm.JvmStatic

object PrivacyUtils {

    @JvmStatic
    fun isAgree(): Boolean {
        return MMKVUtils.getBool("KEY_PRIVACY", false)
    }

    fun savePrivacy(agree: Boolean) {
        MMKVUtils.put("KEY_PRIVACY", agree)
    }

    fun initSdk() {
        // Consent is read from storage on each call, so calling initSdk again after
        // savePrivacy(true) runs the full setup.
        if (isAgree()) {
            Log.d("PrivacyUtils", "initSdk: ")
            //穿山甲广告
            TTAdManagerHolder.init(Utils.getApp())
            //友盟
            umInit()
            //bugly
            CrashReport.initCrashReport(Utils.getApp(), UrlConfig.buglyId, AppUtils.isAppDebug())
        } else {
            //预初始化
            UMConfigure.preInit(Utils.getApp(), UrlConfig.umAppId, ChannelUtils.getChannel().channelName)
        }
    }

    /**
     * Full analytics setup, which also sets the QQ SDK permission flag and registers WeChat and QQ
     * share keys from UrlConfig.
     */
    private fun umInit() {
        //初始化
        UMConfigure.init(
            Utils.getApp(),
            UrlConfig.umAppId,
            ChannelUtils.getChannel().channelName,
            UMConfigure.DEVICE_TYPE_PHONE, null
        )
        //页面采集模式
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
        //是否开启openlog
        UMConfigure.setLogEnabled(AppUtils.isAppDebug())
        //QQ SDK 隐私授权
        Tencent.setIsPermissionGranted(true)
        //获取oaid
        UMConfigure.getOaid(Utils.getApp()) {
            // The OAID arrives asynchronously; an empty result keeps any value stored earlier.
            if (!TextUtils.isEmpty(it)) {
                MMKVUtils.put("KEY_OAID", it)
            }
        }
        //友盟微信、QQ分享配置
        PlatformConfig.setFileProvider("com.ixletro.woodenfish.provider")
        PlatformConfig.setWeixin(UrlConfig.wxAppId, UrlConfig.wxSecret)
        PlatformConfig.setQQZone(UrlConfig.QQAppId, UrlConfig.QQSecret)
    }

}
