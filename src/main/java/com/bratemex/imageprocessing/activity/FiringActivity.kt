/*
 * Launch screen that decides when to leave and whether to open MainActivity or
 * MediationSplashActivity. It fetches the global settings at once and, if privacy terms are not
 * yet agreed, shows a popup that cannot be dismissed by back press or an outside touch. Two
 * delayed messages follow: one at 2 s for the normal jump and one at 5 s that forces MainActivity.
 * The fetch result, both messages and the popup can each call pageJump, and the initJump flag
 * makes sure only the first call that passes starts an activity.
 */
package com.bratemex.imageprocessing.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.appcompat.app.AppCompatActivity
import com.callenor.extension.switchThread
import com.callenor.manage.JoyUserManager
import com.callenor.manage.PrivacyUtils
import com.data.util.GlobalSetModel
import com.gyf.immersionbar.ImmersionBar
import com.bratemex.imageprocessing.MainActivity
import com.bratemex.imageprocessing.R
import com.bratemex.imageprocessing.dialog.PrivacyPop
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback
import com.evsarix.ApiFactory
import com.evsarix.BaseObserver
import me.jessyan.autosize.internal.CancelAdapt

/**
 * initJump is set once a target has been started. errorJump is set by the 5 s message so that
 * pageJump skips the settings check.
 */
class FiringActivity : AppCompatActivity(), CancelAdapt {
    private var initJump = false
    private var errorJump = false

    override fun onCreate(savedInstanceState: Bundle?) {
        ImmersionBar.with(this).statusBarDarkFont(true).init()
        super.onCreate(savedInstanceState)
        // A relaunch that only brings an existing task to the front finishes here instead of
        // running the splash again.
        if (intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT != 0) {
            finish()
            return
        }
        setContentView(R.layout.activity_firing)
        getGlobalSet()
        // When the popup is shown, the timers start only on its dismissal, so 2 s and 5 s count
        // from then. Declining the terms finishes the activity.
        if (!PrivacyUtils.isAgree()) {
            XPopup.Builder(this)
                .setPopupCallback(object : SimpleCallback() {
                    override fun onDismiss(popupView: BasePopupView?) {
                        super.onDismiss(popupView)
                        handle.sendEmptyMessageDelayed(0, 2000)
                        handle.sendEmptyMessageDelayed(1, 5000)
                        if (PrivacyUtils.isAgree()) {
                            pageJump()

                        } else {
                            finish()
                        }
                    }
                })
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(PrivacyPop(this))
                .show()
        } else {
            handle.sendEmptyMessageDelayed(0, 2000)
            handle.sendEmptyMessageDelayed(1, 5000)
        }
    }

    /**
     * Runs on the main looper: what 0 is the normal jump and what 1 is the timeout jump.
     */
    private val handle: Handler =
        object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                when (msg.what) {
                    0 -> pageJump()

                    1 -> {
                        errorJump = true
                        pageJump()
                    }
                }
            }
        }

    /**
     * The target is chosen like this. With no saved settings, or with a blank splashId, it opens
     * MainActivity; with a non-blank splashId it opens MediationSplashActivity. After the 5 s
     * timeout it opens MainActivity regardless. If the terms are not agreed or a jump has already
     * happened, the method returns without finishing.
     */
    private fun pageJump() {
        if (!PrivacyUtils.isAgree()) {
            return
        }
        if (initJump) {
            return
        }
        if (errorJump) {
            initJump = true
            startActivity(Intent(this, MainActivity::class.java))
        } else {
            if (JoyUserManager.getGlobal() == null) {
                initJump = true
                startActivity(Intent(this, MainActivity::class.java))
            } else {
                val sp_id = JoyUserManager.getGlobal()?.gromore?.splashId
                if (sp_id.isNullOrBlank()) {
                    initJump = true
                    startActivity(Intent(this, MainActivity::class.java))
                } else {
                    initJump = true
                    startActivity(Intent(this, MediationSplashActivity::class.java))
                }
            }
        }
        finish()
        overridePendingTransition(0, 0)
    }

    /**
     * SDK initialisation runs only the first time the settings are saved (when none were cached)
     * and only if the activity is not finishing. Later fetches just overwrite the saved settings.
     */
    private fun getGlobalSet() {
        ApiFactory.getApi().globalSet.switchThread().subscribeWith(object : BaseObserver<GlobalSetModel?>() {
            override fun onSuccess(data: GlobalSetModel?) {
                if (JoyUserManager.getGlobal() == null) {
                    JoyUserManager.saveGlobal(data)
                    if (!isFinishing) {
                        PrivacyUtils.initSdk()
                    }
                } else {
                    JoyUserManager.saveGlobal(data)
                }
                if (!isFinishing) {
                    pageJump()
                }
            }
        })
    }

    /**
     * Pending jump messages are cleared so that a destroyed activity cannot start another screen.
     */
    override fun onDestroy() {
        super.onDestroy()
        handle.removeMessages(0)
        handle.removeMessages(1)
        handle.removeCallbacksAndMessages(null)
    }
}
