/*
 * Runs third-party sign-in through QQ or WeChat, gated by a privacy-consent toggle. A button click
 * either opens the consent popup, passing the chosen login type, or starts the platform login
 * directly. The platform login shows the shared loading dialog and asks UMShareAPI for the user's
 * profile. It then maps that profile into a LoginRequest and sends it to the backend, which on
 * success saves the session and closes the screen. EventBus registration in initData is paired
 * with unregistration in onDestroy, and onActivityResult must keep forwarding to UMShareAPI for
 * the platform callbacks to arrive.
 */
package com.bratemex.imageprocessing.activity

import android.content.Intent
import android.util.Log
import com.callenor.BaseBindActivity
import com.callenor.extension.addIntoComposite
import com.callenor.extension.switchThread
import com.callenor.extension.toast
import com.callenor.manage.JoyUserManager
import com.data.util.LoginBean
import com.data.util.LoginRequest
import com.bratemex.imageprocessing.databinding.ActivityLoginBinding
import com.bratemex.imageprocessing.dialog.LoginPrivacyPop
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.impl.LoadingPopupView
import com.evsarix.ApiException
import com.evsarix.ApiFactory
import com.evsarix.BaseObserver
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import com.up.constant.EventConstant
import com.up.constant.UrlConfig
import com.up.event.EventBean
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class LoginActivity : BaseBindActivity<ActivityLoginBinding>() {
    /**
     * Loading popup shared by both login flows; each flow replaces it, and every error, cancel and
     * success path dismisses it.
     */
    private var dialog: LoadingPopupView? = null

    override fun isStatusBarDarkFont(): Boolean {
        return false
    }

    override fun getViewBinding(): ActivityLoginBinding {
        return ActivityLoginBinding.inflate(layoutInflater)
    }

    override fun initData() {
        // Clears any stored session before a new login, so the user signs in afresh each time this
        // screen opens.
        JoyUserManager.logout()
        // Registration lets handleEvent receive the login-type codes; onDestroy unregisters it.
        EventBus.getDefault().register(this)
    }

    override fun initListener() {
        binding.llQq.setOnClickListener {
            // The selected state of flPrivacy is the only record of consent; without it the popup
            // is shown with KEY_QQ_LOGIN instead of logging in.
            if (!binding.flPrivacy.isSelected) {
                showPrivacyDialog(EventConstant.KEY_QQ_LOGIN)
            } else {
                qqLogin()
            }
        }
        binding.llWexin.setOnClickListener {
            if (!binding.flPrivacy.isSelected) {
                showPrivacyDialog(EventConstant.KEY_WEXIN_LOGIN)
            } else {
                wxLogin()
            }
        }
        binding.flPrivacy.setOnClickListener {
            // The icon mirrors the container so both views show the same consent state.
            binding.flPrivacy.isSelected = !binding.flPrivacy.isSelected
            binding.ivPrivacy.isSelected = binding.flPrivacy.isSelected;
        }

        binding.tvAgreement.setOnClickListener {
            val intent = Intent(this@LoginActivity, WebActivity::class.java)
            intent.putExtra("key_web_Url", UrlConfig.userAgreement)
            startActivity(intent)
        }
        binding.tvPrivacy.setOnClickListener {
            val intent = Intent(this@LoginActivity, WebActivity::class.java)
            intent.putExtra("key_web_Url", UrlConfig.privacyPolicy)
            startActivity(intent)
        }
    }

    private fun showPrivacyDialog(loginType: Int) {
        XPopup.Builder(this)
            .asCustom(LoginPrivacyPop(this, loginType))
            .show();
    }

    /**
     * Responds only to events whose code is KEY_QQ_LOGIN or KEY_WEXIN_LOGIN, the same codes handed
     * to LoginPrivacyPop; other codes are ignored.
     */
    @Subscribe
    fun handleEvent(eventBean: EventBean) {
        if (eventBean.code == EventConstant.KEY_QQ_LOGIN) {
            qqLogin()
            // Marks consent as given so later clicks skip the popup.
            binding.flPrivacy.isSelected = true
            binding.ivPrivacy.isSelected = true
        } else if (eventBean.code == EventConstant.KEY_WEXIN_LOGIN) {
            wxLogin()
            binding.flPrivacy.isSelected = true
            binding.ivPrivacy.isSelected = true
        }
    }

    private fun qqLogin() {
        dialog = XPopup.Builder(this)
            .dismissOnTouchOutside(false) // 点击窗体是否取消加载
            .dismissOnBackPressed(true) // 点击返回键是否取消加载
            .asLoading("QQ登陆中")
        dialog?.show()
        // The profile arrives asynchronously in the listener, and only after onActivityResult
        // forwards the platform's result.
        UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.QQ, object : UMAuthListener {
            override fun onStart(p0: SHARE_MEDIA?) {
                Log.d(TAG, "onStart: ")
            }

            override fun onComplete(platform: SHARE_MEDIA?, action: Int, data: Map<String, String>?) {
                // With null data nothing is sent to the backend.
                if (data != null) {
                    val login = LoginRequest()
                    login.login_type = 1
                    login.city = data["city"]
                    // Gender codes are 0 and 1 for the two matched values and 2 for anything else.
                    // For example, "男" gives 0, while a missing key gives 2, because the nullable
                    // equals returns false for null.
                    var gender = 2
                    if (data["gender"].equals("男")) {
                        gender = 0
                    } else if (data["gender"].equals("女")) {
                        gender = 1
                    }
                    login.gender = gender
                    login.headUrl = data["iconurl"]
                    login.open_id = data["openid"]
                    login.nickName = data["name"]
                    login.province = data["province"]
                    login(login)
                }
            }

            override fun onError(p0: SHARE_MEDIA?, p1: Int, p2: Throwable?) {
                Log.d(TAG, "onError: ")
                dialog?.dismiss()
            }

            override fun onCancel(p0: SHARE_MEDIA?, p1: Int) {
                toast("取消登录")
                dialog?.dismiss()
            }

        })
    }

    private fun wxLogin() {
        dialog = XPopup.Builder(this)
            .dismissOnTouchOutside(false) // 点击窗体是否取消加载
            .dismissOnBackPressed(true) // 点击返回键是否取消加载
            .asLoading("微信登陆中")
        dialog?.show()
        UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, object : UMAuthListener {
            override fun onStart(p0: SHARE_MEDIA?) {
                Log.d(TAG, "onStart: ")
            }

            override fun onComplete(platform: SHARE_MEDIA?, action: Int, data: Map<String, String>?) {
                Log.d(TAG, "onComplete: ")
                if (data != null) {
                    val login = LoginRequest()
                    // WeChat uses login_type 0, while QQ uses 1.
                    login.login_type = 0
                    login.city = data["city"]  // 城市
                    var gender = 2
                    // Unlike the QQ flow, WeChat reports gender as the strings "0" and "1", which
                    // map straight to the same codes; any other value leaves 2.
                    if (data["gender"].equals("0")) { // 性别
                        gender = 0
                    } else if (data["gender"].equals("1")) {
                        gender = 1
                    }
                    login.gender = gender
                    login.headUrl = data["iconurl"] // 头像
                    login.open_id = data["openid"] // 微信openid
                    login.nickName = data["name"] // 名字
                    login.province = data["province"] // 省份
                    login(login)
                }
            }

            override fun onError(p0: SHARE_MEDIA?, p1: Int, p2: Throwable?) {
                Log.d(TAG, "onError: ")
                dialog?.dismiss()
            }

            override fun onCancel(p0: SHARE_MEDIA?, p1: Int) {
                Log.d(TAG, "onCancel: ")
                toast("取消登录")
                dialog?.dismiss()
            }

        })
    }

    /**
     * Sends the mapped profile to the backend, with switchThread applied to the call. The
     * subscription is added to the disposable composite so it can be disposed together with the
     * activity's others.
     */
    private fun login(login: LoginRequest) {
        ApiFactory.getApi().login(login)
            .switchThread()
            .subscribeWith(object : BaseObserver<LoginBean>() {
                override fun onError(e: Throwable) {
                    // ApiException carries a server message to show; any other failure gets a
                    // generic toast.
                    if (e is ApiException) {
                        toast(e.errmsg)
                    } else {
                        toast("登录失败")
                    }
                    dialog?.dismiss()
                }

                override fun onSuccess(data: LoginBean?) {
                    // Stores the returned login data before closing, so the next screen sees the
                    // new session.
                    JoyUserManager.saveLogin(data)
                    finish()
                    dialog?.dismiss()
                }

            }).addIntoComposite(disposable)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // UMShareAPI needs this forwarded result to deliver onComplete, onError or onCancel.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses only a popup still showing, for example when the activity is destroyed
        // mid-login.
        if (dialog != null && dialog!!.isShow) {
            dialog?.dismiss()
        }
        EventBus.getDefault().unregister(this);
    }
}
