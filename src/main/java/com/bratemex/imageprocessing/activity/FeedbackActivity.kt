/*
 * Screen for sending text feedback from the title bar's right button. When the user is logged in,
 * the button validates the content and posts it together with a device description. Otherwise it
 * opens LoginActivity. onResume relabels the button to match the login state, so returning from
 * login switches the label, but the user must tap again to submit. A text watcher keeps a
 * character counter next to the input.
 */
package com.bratemex.imageprocessing.activity

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import com.callenor.BaseBindActivity
import com.callenor.extension.addIntoComposite
import com.callenor.extension.switchThread
import com.callenor.extension.toast
import com.callenor.manage.JoyUserManager
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.GsonUtils
import com.hjq.bar.TitleBar
import com.bratemex.imageprocessing.databinding.ActivityFeedbackBinding
import com.evsarix.ApiFactory
import com.evsarix.BaseObserver

class FeedbackActivity : BaseBindActivity<ActivityFeedbackBinding>() {


    override fun getViewBinding(): ActivityFeedbackBinding {
        return ActivityFeedbackBinding.inflate(layoutInflater)
    }

    override fun isStatusBarDarkFont(): Boolean {
        return true
    }

    override fun initData() {

    }

    /**
     * Null, empty or whitespace-only content shows a toast and sends nothing. A successful post
     * shows a thank-you toast and closes the screen.
     */
    override fun onRightClick(titleBar: TitleBar?) {
        super.onRightClick(titleBar)
        if (JoyUserManager.isLogin()) {
            val content = binding.etFeedbackContent.text?.toString()
            if (content.isNullOrBlank()) {
                "请输入需要反馈的内容".toast()
                return
            }

            val map = mutableMapOf<String, Any?>()
            val deviceMap = mutableMapOf<String, Any?>()
            deviceMap["getSDKVersionName"] = DeviceUtils.getSDKVersionName()
            deviceMap["getSDKVersionCode"] = DeviceUtils.getSDKVersionCode()
            deviceMap["getManufacturer"] = DeviceUtils.getManufacturer()
            deviceMap["getModel"] = DeviceUtils.getModel()
            deviceMap["getABIs"] = DeviceUtils.getABIs()
            deviceMap["isTablet"] = DeviceUtils.isTablet()
            deviceMap["isEmulator"] = DeviceUtils.isEmulator()

            map["content"] = content
            // Contact is optional and may be sent as null.
            map["contact"] = binding.etContact.text?.toString()
            // Device details are sent as one JSON string field rather than as a nested map.
            map["device"] = GsonUtils.toJson(deviceMap)
            val observer =
                ApiFactory.getApi().addFeedback(map).switchThread().subscribeWith(object : BaseObserver<Any?>() {
                    override fun onSuccess(data: Any?) {
                        "反馈成功，感谢您的反馈".toast()
                        finish()
                    }
                })
            observer.addIntoComposite(disposable)
        } else {
            startActivity(Intent(this, LoginActivity::class.java))
        }
    }

    override fun onResume() {
        super.onResume()
        if (JoyUserManager.isLogin()) {
            setRightTitle("提交")
        } else {
            setRightTitle("登录提交")
        }
    }

    override fun initListener() {
        binding.etFeedbackContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The counter shows the current length over 200. This watcher only displays the
                // limit and does not enforce it.
                binding.tvNum.text = "${s?.length}/200"
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })
    }
}
