/*
 * Full-screen popup that unlocks one use of an order, either by a rewarded ad or, for type 200
 * once the new-user ad has been used, by paying through PayPagePop. The MMKV flag KEY_NEW_AD links
 * the two paths. It defaults to true and is read once in onCreate. It is set false after a
 * rewarded ad for type 200, so the paid path appears the next time the popup is created.
 */
package com.callenor.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import com.callenor.extension.show
import com.callenor.extension.toast
import com.callenor.inter.OnDialogClickListener
import com.callenor.inter.SimpleAdInterface
import com.callenor.manage.MediationRewardVideo
import com.blankj.utilcode.util.ActivityUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.impl.FullScreenPopupView
import com.up.basemodel.R
import com.up.util.MMKVUtils
import com.up.util.PageHelper

//使用订单弹窗
class OrderUsePop(
    context: Context,
    private val fromDes: String,
    val onDialogClickListener: OnDialogClickListener?=null,
    val type:Int = 0
) : FullScreenPopupView(context) {

    override fun dismiss() {
        super.dismiss()
        // Releases the ad helper whenever the popup closes, including the close that the reward
        // callback below starts.
        rewardVideo.onDestroy()
    }

    private val rewardVideo : MediationRewardVideo by lazy {
        MediationRewardVideo(ActivityUtils.getTopActivity(),object : SimpleAdInterface(){
            override fun onAdClose(isRewardValid: Boolean) {
                super.onAdClose(isRewardValid)
                //是否获得奖励
                if (isRewardValid){
                    dismiss()
                    // The listener hears confirm only after a valid reward. An unfinished ad only
                    // shows a toast and leaves the popup open.
                    onDialogClickListener?.onConfirm()
                    if (type==200){
                        MMKVUtils.put("KEY_NEW_AD",false)
                    }
                }else{
                    toast("广告没有看完无法获得奖励")
                }
            }
        })
    }


    override fun getImplLayoutId(): Int {
        return R.layout.pop_order_use
    }

    override fun onCreate() {
        super.onCreate()

        //新用户是否还可看广告
        val hasPayNewUser = MMKVUtils.getBool("KEY_NEW_AD",true)
        findViewById<TextView>(R.id.tvDes).text = fromDes

        val tvAd = findViewById<TextView>(R.id.tvAd)
        tvAd.show()
        //设置广告文案
        when(type){
            // Types other than 100, 1 and 200 keep the label from the layout, but a click still
            // shows the ad.
            100,1->{
               tvAd.text = "看个广告"
            }
            200->{
                tvAd.text = if (hasPayNewUser) "看个广告（新用户）" else "单次使用0.5元"
            }
        }

        tvAd.setOnClickListener {
           if (type == 200 && !hasPayNewUser){
               // Example: type 200 with the flag already false opens the pay sheet with payId 200.
               // Its confirm is forwarded and closes this popup. Its cancel is forwarded while
               // this popup stays open.
               XPopup.Builder(context)
                   .asCustom(PayPagePop(context,type,object : OnDialogClickListener{
                       override fun onCancel() {
                           onDialogClickListener?.onCancel()
                       }

                       override fun onConfirm() {
                           onDialogClickListener?.onConfirm()
                           dismiss()
                       }
                   })).show()
           }else{
               rewardVideo.showAd()
           }
        }
        findViewById<View>(R.id.ivClose).setOnClickListener {
            dismiss()
        }
        findViewById<View>(R.id.tvVip).setOnClickListener {
            PageHelper.showActivity("/app/VipActivity")
        }
    }


}
