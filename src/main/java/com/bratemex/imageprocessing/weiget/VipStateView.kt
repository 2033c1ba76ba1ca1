/*
 * Shows the user's avatar, name and membership state in a header row, and opens the login page on
 * tap when no account is bound. userSet fills the views from JoyUserManager: bound users get their
 * stored profile, and unbound users get a default avatar and a not-logged-in label. The view stays
 * registered with the default EventBus while attached to a window. Its handler reruns userSet on
 * user-info or logout events, so the header follows account changes.
 */
package com.bratemex.imageprocessing.weiget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.callenor.manage.JoyUserManager
import com.bratemex.imageprocessing.R
import com.up.constant.EventConstant
import com.up.event.EventBean
import com.up.util.GlideUtil
import com.up.util.PageHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class VipStateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    init {
        LayoutInflater.from(context).inflate(R.layout.viwe_vip_state, this)
        userSet()
        setOnClickListener {
            // Tapping does nothing once an account is bound.
            if (!JoyUserManager.isBinding()) {
                PageHelper.showActivity("/app/LoginActivity")
            }
        }
    }

    private fun userSet() {
        if (JoyUserManager.isBinding()) {
            val userBean = JoyUserManager.getUserInfo()
            // A bound user whose info is null leaves the views as they were, whether that is the
            // layout's defaults or an earlier fill.
            if (userBean != null) {
                GlideUtil.load(context, userBean.headUrl, findViewById<ImageView>(R.id.iv_avatar))
                findViewById<TextView>(R.id.tv_name).text = userBean.nickName
                // vipType 0 shows the not-VIP label and hides the VIP block; any other value does
                // the reverse.
                findViewById<View>(R.id.tv_not_vip).visibility =
                    if (userBean.vipType == 0) View.VISIBLE else View.GONE
                findViewById<View>(R.id.ll_isvip).visibility =
                    if (userBean.vipType == 0) View.GONE else View.VISIBLE
                // vipType 3 shows a permanent validity label; every other value, including 0,
                // shows vipEndStr.
                if (userBean.vipType == 3) {
                    findViewById<TextView>(R.id.tv_vip_time).text = "会员有效期：" + "永久"
                } else {
                    findViewById<TextView>(R.id.tv_vip_time).text =
                        "会员有效期：" + userBean.vipEndStr
                }
            }
        } else {
            findViewById<ImageView>(R.id.iv_avatar).setImageResource(com.up.basemodel.R.drawable.default_avatar)
            findViewById<TextView>(R.id.tv_name).text = "未登录"
            findViewById<View>(R.id.tv_not_vip).visibility = View.VISIBLE
            findViewById<View>(R.id.ll_isvip).visibility = View.GONE
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registering on attach and unregistering on detach keep the pair balanced, so a detached
        // view receives no events. Registration needs the @Subscribe method handleEvent.
        EventBus.getDefault().register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBus.getDefault().unregister(this)
    }

    /**
     * With the default thread mode this runs on the thread that posted the event, so the view
     * updates in userSet rely on the event being posted from the main thread.
     */
    @Subscribe
    fun handleEvent(eventBean: EventBean) {
        // Only a stored user or a logout refreshes the header; every other code is ignored.
        if (eventBean.code == EventConstant.KEY_USERINFO || eventBean.code == EventConstant.KEY_LOGOUT) {
            userSet()
        }
    }
}
