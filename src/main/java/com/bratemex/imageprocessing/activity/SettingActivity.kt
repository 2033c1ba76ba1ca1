/*
 * Settings screen that shows the app version and connects each row to an action: logging out,
 * opening the user agreement or privacy policy in WebActivity, showing the LogoffPop dialog, or
 * checking for updates. Only the update check calls the API, and its result decides between
 * handing the data to UpdateUtils and showing a toast.
 */
package com.bratemex.imageprocessing.activity

import android.os.Bundle

import com.callenor.BaseBindActivity
import com.callenor.extension.addIntoComposite
import com.callenor.extension.switchThread
import com.callenor.extension.toast
import com.callenor.manage.JoyUserManager
import com.blankj.utilcode.util.AppUtils
import com.data.util.UpdateBean
import com.bratemex.imageprocessing.databinding.ActivitySettingBinding
import com.bratemex.imageprocessing.dialog.LogoffPop
import com.bratemex.imageprocessing.utils.UpdateUtils
import com.lxj.xpopup.XPopup
import com.evsarix.ApiFactory
import com.evsarix.BaseObserver
import com.up.constant.UrlConfig
import com.up.util.PageHelper

class SettingActivity : BaseBindActivity<ActivitySettingBinding>() {

    override fun getViewBinding() = ActivitySettingBinding.inflate(layoutInflater)

    override fun isStatusBarDarkFont() = true

    override fun initData() {
        // The version name is read from the installed package each time the screen opens.
        binding.tvAppVersion.text = "版本号:v：" + AppUtils.getAppVersionName()
    }

    override fun initListener() {
        binding.llLogout.setOnClickListener {
            JoyUserManager.logout()
            finish()
        }
        //用户协议
        binding.llAgreement.setOnClickListener {
            val bundle = Bundle()
            // The URL is passed under WebActivity.webUrl, the same key WebActivity reads in
            // initData; the agreement row and the privacy row differ only in the URL they pass.
            bundle.putString(WebActivity.webUrl, UrlConfig.userAgreement)
            PageHelper.showActivity("/app/WebActivity", bundle)
        }
        //隐私协议
        binding.llPrivacy.setOnClickListener {
            val bundle = Bundle()
            bundle.putString(WebActivity.webUrl, UrlConfig.privacyPolicy)
            PageHelper.showActivity("/app/WebActivity", bundle)
        }

        binding.llLogoff.setOnClickListener {
            // A new dialog instance is built on every tap.
            XPopup.Builder(this@SettingActivity).asCustom(LogoffPop(this@SettingActivity)).show()
        }

        //应用更新
        binding.llUpdate.setOnClickListener {
            checkUpdate()
        }

    }

    private fun checkUpdate() {
        ApiFactory.getApi().checkUpdate()
            .switchThread()
            .subscribeWith(object : BaseObserver<UpdateBean>() {
                override fun onSuccess(data: UpdateBean?) {
                    // A null body ends the check without any message.
                    if (data == null) return
                    // Only a forcedVersion strictly greater than the installed version code starts
                    // an update. An equal or lower value counts as current, so forcedVersion 12
                    // against code 12 shows the toast.
                    if (data.forcedVersion > AppUtils.getAppVersionCode()) {
                        UpdateUtils.handleUpdate(data)
                    } else {
                        "已经是最新版本了".toast()
                    }
                }

            }).addIntoComposite(disposable)
    }

}
