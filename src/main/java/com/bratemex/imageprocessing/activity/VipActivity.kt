/*
 * Shows the VIP packages returned by the server and lets the user pick one. A tap sets the
 * adapter's selectPosition. The start button opens PayPagePop with the selected package's id, and
 * a confirmed payment posts a user-info refresh event on EventBus. The agreement link opens the
 * web page with the VIP agreement URL.
 */
package com.bratemex.imageprocessing.activity

import android.os.Bundle
import com.bratemex.imageprocessing.adapter.VipOpenAdapter
import com.bratemex.imageprocessing.databinding.ActivityVipBinding
import com.callenor.BaseBindActivity
import com.callenor.dialog.PayPagePop
import com.callenor.extension.addIntoComposite
import com.callenor.extension.switchThread
import com.callenor.inter.OnDialogClickListener
import com.data.util.PayPackageModel
import com.evsarix.ApiFactory
import com.evsarix.BaseObserver
import com.lxj.xpopup.XPopup
import com.up.constant.EventConstant
import com.up.constant.UrlConfig
import com.up.event.EventBean
import com.up.util.PageHelper
import org.greenrobot.eventbus.EventBus

/**
 * VIP centre: the server's packages, one selected; paying opens the pay popup for the selected package, and a
 * confirmed payment refreshes the user.
 */
class VipActivity : BaseBindActivity<ActivityVipBinding>() {
    private val adapter = VipOpenAdapter()

    override fun getViewBinding(): ActivityVipBinding = ActivityVipBinding.inflate(layoutInflater)

    override fun initData() {
        binding.rvVip.adapter = adapter
        ApiFactory.getApi().payList.switchThread().subscribeWith(object : BaseObserver<List<PayPackageModel>?>() {
            override fun onSuccess(data: List<PayPackageModel>?) {
                adapter.submitList(data)
            }
        }).addIntoComposite(disposable)
    }

    override fun initListener() {
        // Only the selection index changes here; the adapter itself decides how the chosen row is
        // drawn.
        adapter.setOnItemClickListener { _, _, position -> adapter.selectPosition = position }
        binding.tvAgreement.setOnClickListener {
            val bundle = Bundle()
            bundle.putString(WebActivity.webUrl, UrlConfig.vipAgreement)
            PageHelper.showActivity("/app/WebActivity", bundle)
        }
        binding.tvStart.setOnClickListener {
            // getOrNull covers an empty or not yet loaded list and an index past its end; in those
            // cases the tap does nothing.
            val item = adapter.items.getOrNull(adapter.selectPosition) ?: return@setOnClickListener
            XPopup.Builder(this).asCustom(PayPagePop(this, item.id, object : OnDialogClickListener {
                override fun onConfirm() {
                    // The refresh goes out as an event, so any subscriber to KEY_USERINFO_REFRESH
                    // can reload the user after payment. Cancelling posts nothing.
                    EventBus.getDefault().post(EventBean(EventConstant.KEY_USERINFO_REFRESH))
                }

                override fun onCancel() {
                }
            })).show()
        }
    }
}
