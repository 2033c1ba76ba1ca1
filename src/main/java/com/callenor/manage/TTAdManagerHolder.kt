/*
 * Starts the ad SDK in mediation mode with the app id from the stored global config, then preloads
 * reward-video and splash ads once the start callback reports success. sInit blocks repeated
 * starts and is cleared on failure so a later init can retry; initSuccess records a successful
 * start. JoyUserManager.saveGlobal must have stored a config with ad ids first, or nothing
 * happens.
 */
package com.callenor.manage

import android.content.Context
import android.util.Log
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdManager
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.mediation.IMediationPreloadRequestInfo
import com.bytedance.sdk.openadsdk.mediation.MediationPreloadRequestInfo
import com.up.constant.EventConstant
import com.up.event.EventBean
import kotlin.jvm.JvmStatic
import org.greenrobot.eventbus.EventBus

object TTAdManagerHolder {

    private const val TAG = "CSJSplashActivity"
    /**
     * Set as soon as start is requested, before its callback runs, so a second init call does not
     * start the SDK again.
     */
    internal var sInit: Boolean = false
    /**
     * Only the success callback sets this, and nothing here resets it.
     */
    var initSuccess: Boolean = false

    @JvmStatic
    fun get(): TTAdManager {
        return TTAdSdk.getAdManager()
    }

    fun init(context: Context) {
        doInit(context)
    }

    private fun doInit(context: Context) {
        val global = JoyUserManager.getGlobal()
        val appid = global?.gromore?.appid
        // With no app id the SDK never starts and sInit stays false, so a call made after the
        // config arrives can still start it.
        if (appid.isNullOrEmpty()) return

        if (!sInit) {
            TTAdSdk.init(context, buildConfig())
            TTAdSdk.start(object : TTAdSdk.Callback {
                override fun success() {
                    Log.i(TAG, "success: " + TTAdSdk.isInitSuccess())
                    initSuccess = true
                    // Preload runs only after a successful start, and the event tells listeners ads
                    // are ready.
                    mediationPreloadAds()
                    EventBus.getDefault().post(EventBean(EventConstant.KEY_TTADSDK))
                }

                override fun fail(code: Int, msg: String?) {
                    Log.i(TAG, "fail:  code = $code msg = $msg")
                    // Clearing the guard lets the next init call try again.
                    sInit = false
                }
            })
            sInit = true
        }
    }

    internal fun mediationPreloadAds() {
        try {
            // Both ids must exist; if either is missing, no preload happens.
            val rewardId = JoyUserManager.getGlobal()?.gromore?.rewardId ?: return
            val splashId = JoyUserManager.getGlobal()?.gromore?.splashId ?: return

            // 竖屏预加载
            val adSlot = AdSlot.Builder()
                .setAdLoadType(TTAdLoadType.PRELOAD)
                .setOrientation(1)
                .build()
            // 7：激励视频，3：开屏
            val rewadRequestInfo = MediationPreloadRequestInfo(
                7,
                adSlot,
                mutableListOf(rewardId)
            )
            val splashRequestInfo = MediationPreloadRequestInfo(
                3,
                adSlot,
                mutableListOf(splashId)
            )
            val adRequestInfos = mutableListOf<IMediationPreloadRequestInfo>()
            adRequestInfos.add(rewadRequestInfo)
            adRequestInfos.add(splashRequestInfo)
            // Preloading needs an activity; when none is on top, it is skipped without notice.
            ActivityUtils.getTopActivity()?.let {
                TTAdSdk.getMediationManager()?.preload(it, adRequestInfos, 3, 2)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun buildConfig(): TTAdConfig {
        val global = JoyUserManager.getGlobal()
        val appid = global?.gromore?.appid

        return TTAdConfig.Builder()
            .appId(appid.toString())
            .allowShowNotify(true)
            .debug(AppUtils.isAppDebug()) //是否输出debug日志
            .useMediation(true) //聚合量必须设为true
            .directDownloadNetworkType(4, 3)
            .supportMultiProcess(false)
            .build()
    }
}
