/*
 * Base for main screens that syncs the user session and shows an interstitial ad once the binding
 * is set up. A logged-in user's profile is fetched again and saved. Otherwise, a temporary login
 * keyed by the device ID is tried. Both requests are tied to the activity's disposable.
 */
package com.callenor

import android.os.Bundle
import androidx.databinding.ViewDataBinding
import com.callenor.extension.addIntoComposite
import com.callenor.extension.switchThread
import com.callenor.manage.JoyUserManager
import com.data.util.LoginBean
import com.data.util.LoginRequest
import com.evsarix.ApiFactory
import com.evsarix.BaseObserver
import com.up.util.TelephoneUtil

abstract class BaseMainActivity<B : ViewDataBinding> : BaseBindActivity<B>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getUserInfo()
        showInsertScreen()
    }

    /**
     * 已登录时获取用户信息，未登录时用设备标识临时登录
     */
    fun getUserInfo() {
        // When the user is not logged in and the device ID is empty, nothing is requested. In both
        // not-logged-in cases the method returns without fetching user info.
        if (!JoyUserManager.isLogin()) {
            val ident = TelephoneUtil.getUniqueDeviceId()
            if (!ident.isNullOrEmpty()) {
                temporaryLogin()
            }
            return
        }
        val subscribe = ApiFactory.getApi().getUserInfo().switchThread().subscribeWith(
            object : BaseObserver<LoginBean>() {
                override fun onSuccess(data: LoginBean) {
                    JoyUserManager.saveUserInfo(data)
                }
            }
        )
        subscribe.addIntoComposite(disposable)
    }

    /**
     * 插屏广告展示
     */
    private fun showInsertScreen() {
        interstitial.show()
    }

    /**
     * The response is saved as the login through saveLogin, whereas getUserInfo stores profile
     * data through saveUserInfo.
     */
    private fun temporaryLogin() {
        val subscribe = ApiFactory.getApi().temporaryLogin(LoginRequest().apply {
            open_id = TelephoneUtil.getUniqueDeviceId()
            login_type = 2
        }).switchThread().subscribeWith(
            object : BaseObserver<LoginBean>() {
                override fun onSuccess(data: LoginBean) {
                    JoyUserManager.saveLogin(data)
                }
            }
        )
        subscribe.addIntoComposite(disposable)
    }
}
