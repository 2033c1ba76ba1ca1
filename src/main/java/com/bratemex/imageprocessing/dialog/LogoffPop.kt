/*
 * Account-deletion confirmation popup whose confirm button stays disabled during a countdown.
 * onCreate starts a main-looper Handler that ticks once a second, decrementing time and relabeling
 * the button until it reaches zero, then enables it at full opacity. doAfterDismiss removes
 * pending ticks so a closed popup stops counting. Confirming calls the logoff API and, on success,
 * shows a toast, clears the user session through JoyUserManager and finishes the top activity.
 */
package com.bratemex.imageprocessing.dialog

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.widget.Button
import com.callenor.extension.switchThread
import com.callenor.extension.toast
import com.callenor.manage.JoyUserManager
import com.blankj.utilcode.util.ActivityUtils
import com.bratemex.imageprocessing.R
import com.lxj.xpopup.impl.FullScreenPopupView
import com.evsarix.ApiFactory
import com.evsarix.BaseObserver

class LogoffPop(context: Context) : FullScreenPopupView(context) {
    /**
     * Seconds left; with 6 the first tick shows (5S) and the fifth tick hits 0 and enables the
     * button, about five seconds after opening.
     */
    private var time = 6
    lateinit var btSure: Button
    private val myHandle = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            time--
            if (time <= 0) {
                btSure.text = "注销"
                btSure.isEnabled = true
                btSure.alpha =1.0f
            } else {
                sendEmptyMessageDelayed(0, 1000)
                btSure.text = "(${time}S)注销"
            }
        }
    }

    override fun doAfterDismiss() {
        super.doAfterDismiss()
        myHandle.removeMessages(0)
    }

    override fun onCreate() {
        super.onCreate()
        // The message is only queued here and handled after onCreate returns on the main thread,
        // so btSure is assigned before handleMessage first reads it.
        myHandle.sendEmptyMessage(0)
        btSure = findViewById(R.id.bt_sure)
        btSure.isEnabled = false
        findViewById<View>(R.id.bt_cancel).setOnClickListener { dismiss() }
        btSure.setOnClickListener {
            ApiFactory.getApi().logoff().switchThread().subscribeWith(object :BaseObserver<Any>(){
                override fun onSuccess(data: Any) {
                    toast("账号注销成功")
                    JoyUserManager.logout()
                    ActivityUtils.getTopActivity()?.finish()
                }
            })
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.pop_logoff
    }
}
