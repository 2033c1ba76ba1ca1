/*
 * Inflates the drawer menu layout into this FrameLayout and wires each row to open a page by route
 * through PageHelper. The open-VIP row is hidden for VIP users, checked once at construction, so
 * it does not follow later membership changes until a new view is built. The contact row only
 * shows a confirm popup with the feedback address, and its confirm callback does nothing.
 */
package com.bratemex.imageprocessing.weiget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.callenor.manage.JoyUserManager
import com.bratemex.imageprocessing.R
import com.lxj.xpopup.XPopup
import com.up.util.PageHelper

class DrawerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    init {
        // Passing this as root attaches the inflated rows to the view, so initView must run after
        // this call for findViewById to find them.
        LayoutInflater.from(context).inflate(R.layout.pop_main_drawer, this)
        initView()
    }

    private fun initView() {
        val view = findViewById<View>(R.id.ll_open_vip)
        view.setOnClickListener { PageHelper.showActivity("/app/VipActivity") }
        // Read only here, so a user who becomes VIP while this view exists still sees the row.
        view.visibility = if (JoyUserManager.isVip()) View.GONE else View.VISIBLE
        findViewById<View>(R.id.ll_contact).setOnClickListener {
            XPopup.Builder(context)
                .asConfirm(
                    "联系我们",
                    "发送邮件到feedback@mail.example"
                ) {

                }.show()
        }
        findViewById<View>(R.id.ll_problem).setOnClickListener {
            PageHelper.showActivity(
                "/app/ProblemListActivity"
            )
        }
        findViewById<View>(R.id.ll_recommendation).setOnClickListener {
            PageHelper.showActivity(
                "/app/FeedbackActivity"
            )
        }
        findViewById<View>(R.id.ll_setting).setOnClickListener {
            PageHelper.showActivity(
                "/app/SettingActivity"
            )
        }
        findViewById<View>(R.id.ll_history).setOnClickListener {
            PageHelper.showActivity(
                "/app/HistoryActivity"
            )
        }
    }
}
