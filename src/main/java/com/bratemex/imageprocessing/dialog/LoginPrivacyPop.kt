/*
 * Full-screen consent popup shown before a login, where the constructor's loginType picks which
 * login event the confirm button broadcasts on the default EventBus. Any subscriber to those
 * events performs the login once the user has agreed here. Cancel only closes the popup, and the
 * privacy and agreement links each start WebActivity with the matching URL from UrlConfig.
 */
package com.bratemex.imageprocessing.dialog

import android.content.Context
import android.content.Intent
import android.view.View
import com.bratemex.imageprocessing.R
import com.bratemex.imageprocessing.activity.WebActivity
import com.lxj.xpopup.impl.FullScreenPopupView
import com.up.constant.EventConstant
import com.up.constant.UrlConfig
import com.up.event.EventBean
import org.greenrobot.eventbus.EventBus

class LoginPrivacyPop(context: Context,private val loginType:Int) : FullScreenPopupView(context) {
    override fun onCreate() {
        super.onCreate()
        findViewById<View>(R.id.bt_cancel).setOnClickListener { dismiss() }
        findViewById<View>(R.id.bt_ok).setOnClickListener {
            // QQ posts the QQ login event; any other type posts the WeChat one, and the popup
            // closes either way.
            if (loginType==EventConstant.KEY_QQ_LOGIN){
                EventBus.getDefault().post(EventBean(EventConstant.KEY_QQ_LOGIN))
            }else{
                EventBus.getDefault().post(EventBean(EventConstant.KEY_WEXIN_LOGIN))
            }
            dismiss()
        }
        findViewById<View>(R.id.privacy).setOnClickListener {
            // Bundle keys are case-sensitive, so this exact "key_web_Url" string is the one the
            // receiving activity has to read.
            context.startActivity(Intent(context, WebActivity::class.java).apply {
                putExtra("key_web_Url", UrlConfig.privacyPolicy)
            })
        }
        findViewById<View>(R.id.agreement).setOnClickListener {
            context.startActivity(Intent(context, WebActivity::class.java).apply {
                putExtra("key_web_Url", UrlConfig.userAgreement)
            })
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.pop_login_privacy
    }
}
