/*
 * Centered confirmation popup that fills its title, description and two button labels from an
 * optional DialogBean and tells an optional listener which button was pressed. Both buttons close
 * the popup. The listener hears about cancel before the popup closes and about confirm after it
 * closes.
 */
package com.callenor.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import com.callenor.inter.OnDialogClickListener
import com.data.util.DialogBean
import com.lxj.xpopup.core.CenterPopupView
import com.up.basemodel.R

class ConfirmDialog(context: Context, val dialogBean:DialogBean?, val onDialogClickListener: OnDialogClickListener?=null) : CenterPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.pop_confirm
    }

    override fun onCreate() {
        super.onCreate()

        //设置数据
        if (dialogBean!=null) {
            if (dialogBean.title != null) {
                findViewById<TextView>(R.id.tv_title).text = dialogBean.title
            }
            if (dialogBean.description != null) {
                findViewById<TextView>(R.id.tvdes).text = dialogBean.description
            }
            if (dialogBean.cancel != null) {
                findViewById<TextView>(R.id.tv_cancel).text = dialogBean.cancel
            }
            if (dialogBean.confirm != null) {
                findViewById<TextView>(R.id.tv_submit).text = dialogBean.confirm
            }
        }

        findViewById<View>(R.id.tv_cancel).setOnClickListener {
            onDialogClickListener?.onCancel()
            dismiss()
        }
        findViewById<View>(R.id.tv_submit).setOnClickListener {
            dismiss()
            onDialogClickListener?.onConfirm()
        }
    }
}
