/*
 * Centered privacy consent dialog. Confirming saves consent through PrivacyUtils and only then
 * initializes the SDKs, while cancelling closes without saving anything. The body text comes from
 * the privacy string resource, with the policy and agreement titles turned into blue,
 * non-underlined links to their UrlConfig addresses.
 */
package com.bratemex.imageprocessing.dialog

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.callenor.manage.PrivacyUtils
import com.bratemex.imageprocessing.R
import com.bratemex.imageprocessing.utils.HyperlinkHelper
import com.lxj.xpopup.core.CenterPopupView
import com.up.constant.UrlConfig

class PrivacyPop(context: Context) : CenterPopupView(context) {
    override fun onCreate() {
        super.onCreate()
        findViewById<View>(R.id.tv_cancel).setOnClickListener {
            dismiss()
        }
        findViewById<View>(R.id.tv_confirm).setOnClickListener { view: View ->
            PrivacyUtils.savePrivacy(true)
            PrivacyUtils.initSdk()
            dismiss()
        }
        initPrivacyContent(findViewById<TextView>(R.id.content))
    }

    /**
     * Color.parseColor reads #0065FA as an RRGGBB value with full opacity.
     */
    private fun initPrivacyContent(content: TextView) {
        val param: HyperlinkHelper.HyperlinkParam = HyperlinkHelper.from(resources.getString(R.string.privacy))
            .setColor(Color.parseColor("#0065FA"))
            .showUnderline(false)
        param.addItem("《隐私政策》", UrlConfig.privacyPolicy)
        param.addItem("《用户协议》", UrlConfig.userAgreement)
        param.into(content)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.pop_privacy
    }

}
