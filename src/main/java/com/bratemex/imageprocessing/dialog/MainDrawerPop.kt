/*
 * Side drawer popup whose three rows open the feedback, settings and history screens by route path
 * through PageHelper. On dismiss it clears its CompositeDisposable and unregisters itself from the
 * default EventBus.
 */
package com.bratemex.imageprocessing.dialog

import android.content.Context
import android.view.View
import com.data.util.UpdateBean
import com.bratemex.imageprocessing.R
import com.lxj.xpopup.core.DrawerPopupView
import com.up.util.PageHelper
import io.reactivex.disposables.CompositeDisposable
import org.greenrobot.eventbus.EventBus

class MainDrawerPop(context: Context,val updateBean:UpdateBean?) : DrawerPopupView(context) {
    /**
     * Lazy, so the container is first created by the clear call in doAfterDismiss if nothing used
     * it earlier.
     */
    private val disposable: CompositeDisposable by lazy { CompositeDisposable() }

    override fun doAfterDismiss() {
        super.doAfterDismiss()
        // clear disposes every held subscription but leaves the container usable for later
        // additions.
        disposable.clear()
        EventBus.getDefault().unregister(this)
    }

    override fun onCreate() {
        //设置意见反馈
        findViewById<View>(R.id.ll_recommendation).setOnClickListener { PageHelper.showActivity("/app/FeedbackActivity") }
        findViewById<View>(R.id.ll_setting).setOnClickListener { PageHelper.showActivity("/app/SettingActivity") }
        findViewById<View>(R.id.ll_history).setOnClickListener { PageHelper.showActivity("/app/HistoryActivity") }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.pop_main_drawer
    }

}
