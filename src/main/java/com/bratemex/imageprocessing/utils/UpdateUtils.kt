/*
 * Starts an update download through the app-update DownloadManager, configured from an UpdateBean
 * and tied to the activity currently on top.
 */
package com.bratemex.imageprocessing.utils

import com.azhon.appupdate.manager.DownloadManager
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.data.util.UpdateBean
import com.bratemex.imageprocessing.R

/**
 * @desc 版本升级
 */
object UpdateUtils {
    fun handleUpdate(updateBean: UpdateBean) {
        // With no activity in front, the update is silently skipped.
        val topActivity = ActivityUtils.getTopActivity() ?: return
        val manager = DownloadManager.Builder(topActivity).apply {
            apkUrl(updateBean.downloadUrl)
            apkName("${AppUtils.getAppName()}.apk")
            smallIcon(R.drawable.app_ic_launcher)
            apkVersionCode(updateBean.forcedVersion)
            apkVersionName(updateBean.versionName)
            apkSize(updateBean.apkSize)
            apkDescription(updateBean.updateDes)
            // The upgrade is forced only when forcedVersion exceeds the installed version code: 12
            // against 10 forces it, 10 against 10 does not.
            forcedUpgrade(updateBean.forcedVersion > AppUtils.getAppVersionCode())
            enableLog(AppUtils.isAppDebug())
        }.build()
        manager.download()
    }
}
