/*
 * Bottom sheet that lets the user pick one of two payment methods. It requests an order for payId
 * from the backend and hands the response to the matching payment SDK through PayHelper. payType
 * holds the choice (0 takes the Alipay branch, any other value the WeChat branch) and is read only
 * on submit. A loading popup stays up from the request until the payment ends, or until the
 * request fails or returns no data. Success calls onConfirm and closes the sheet. Failure and
 * cancel call onCancel but leave the sheet open for another attempt.
 */
package com.callenor.dialog

import android.content.Context
import android.view.View
import com.callenor.extension.switchThread
import com.callenor.inter.OnDialogClickListener
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.data.util.PayBean
import com.hjq.toast.Toaster
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BottomPopupView
import com.lxj.xpopup.impl.LoadingPopupView
import com.mb.pay.IPay
import com.mb.pay.IPayStrategy
import com.mb.pay.PayHelper
import com.mb.pay.alipay.AliPay
import com.mb.pay.alipay.AliPayImpl
import com.mb.pay.callback.IPayCallback
import com.mb.pay.wxpay.WXPay
import com.mb.pay.wxpay.WXPayImpl
import com.evsarix.ApiFactory
import com.evsarix.BaseObserver
import com.up.basemodel.R

class PayPagePop(context: Context, val payId: Int,val popCallBack : OnDialogClickListener?) :
    BottomPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.pop_pay_page
    }

    /**
     * Built the first time pay() runs, then reused for every later attempt from this sheet.
     */
    private val pop: LoadingPopupView by lazy {
        XPopup.Builder(context)
            .asLoading("正在支付中,请等待...") as LoadingPopupView
    }

    /**
     * Starts at 1 to match the icon selection set at the end of onCreate.
     */
    private var payType = 1             //支付方式
    override fun onCreate() {
        super.onCreate()
        // Each option marks its own icon as selected and clears the other, so exactly one icon
        // shows as chosen.
        findViewById<View>(R.id.llwx).setOnClickListener {
            payType = 1//微信支付
            findViewById<View>(R.id.iv_pay_wx).isSelected =
                true
            findViewById<View>(R.id.iv_pay_ali).isSelected =
                false
        }
        findViewById<View>(R.id.llal).setOnClickListener {
            payType = 0//支付宝支付
            findViewById<View>(R.id.iv_pay_wx).isSelected =
                false
            findViewById<View>(R.id.iv_pay_ali).isSelected =
                true
        }
        //默认微信支付
        findViewById<View>(R.id.iv_pay_wx).isSelected =
            true
        findViewById<View>(R.id.iv_pay_ali).isSelected =
            false

        findViewById<View>(R.id.tv_submit).setOnClickListener {
            // The method chosen at click time is passed by value, so switching afterwards does not
            // change a request already sent.
            pay(payType)

        }
    }


    private fun pay(type: Int) {
        pop.show()
        val hashMap: MutableMap<String, Any> = mutableMapOf()
        hashMap["payType"] = type
        // payId is sent as vipTypeId. OrderUsePop passes its type here, for example 200.
        hashMap["vipTypeId"] = payId
        val api = ApiFactory.getApi().getPay(hashMap)
        api.switchThread().subscribeWith(object : BaseObserver<PayBean>() {
            override fun onSuccess(data: PayBean?) {
                // With data, the loading popup stays visible. It is closed later by the payment
                // callbacks in wxPay or aliPay.
                if (data != null) {
                    if (type == 0) {
                        //支付宝
                        aliPay(data.orderStr)
                    } else {
                        //微信支付
                        wxPay(data)
                    }
                } else {
                    pop.dismiss()
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                pop.dismiss()
            }
        })
    }

    //微信支付
    fun wxPay(data: PayBean) {
        val pay: IPayStrategy = WXPay.get()
        // Copies the signed fields from the server response into the WeChat request unchanged.
        val impl: IPay = WXPayImpl().apply {
            timestamp = data.timestamp
            sign = data.sign
            this.prepayid = data.prepayid
            this.partnerid = data.partnerid
            this.appid = data.appid
            this.noncestr = data.noncestr
            this.packageValue = data.packageValue
        }
        PayHelper.pay(pay, getActivity(), impl, object : IPayCallback {
            override fun success() {
                LogUtils.e("pay__success")
                Toaster.show("支付成功")
                // Closes the sheet before telling the caller. The Alipay branch below does the
                // opposite: it notifies first and closes afterwards.
                dismiss()
                popCallBack?.onConfirm()
                pop.dismiss()
            }

            override fun failed(code: Int, message: String?) {
                LogUtils.e("pay__success")
                Toaster.show("支付失败")
                popCallBack?.onCancel()
                pop.dismiss()
            }

            override fun cancel() {
                LogUtils.e("pay__success")
                Toaster.show("支付取消")
                popCallBack?.onCancel()
                pop.dismiss()
            }
        })
    }

    //支付宝支付
    fun aliPay(payForm: String?) {
        val pay: IPayStrategy = AliPay()
        val impl: IPay = AliPayImpl().apply {
            // Alipay needs only the order string from the response. A null string is passed on as
            // it is.
            this.payForm = payForm
        }
        PayHelper.pay(pay, ActivityUtils.getTopActivity(), impl, object : IPayCallback {
            override fun success() {
                LogUtils.e("pay__success")
                Toaster.show("支付成功")
                popCallBack?.onConfirm()
                pop.dismiss()
                dismiss()
            }

            override fun failed(code: Int, message: String?) {
                LogUtils.e("pay__success")
                Toaster.show("支付失败")
                popCallBack?.onCancel()
                pop.dismiss()
            }

            override fun cancel() {
                LogUtils.e("pay__success")
                Toaster.show("支付取消")
                popCallBack?.onCancel()
                pop.dismiss()
            }
        })
    }
}
