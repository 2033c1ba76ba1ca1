/*
 * Binds a list of PayPackageModel items into item_vip_open rows and keeps exactly one index marked
 * as selected. selectPosition holds that index, and setting it rebinds every row so the old row
 * loses its selected state and the new one gains it. Each bind shows the package description, the
 * current and old prices (old one struck through) and a label only for vipType 3.
 */
package com.bratemex.imageprocessing.adapter

import android.content.Context
import android.graphics.Paint
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.DataBindingHolder
import com.data.util.PayPackageModel
import com.bratemex.imageprocessing.R
import com.bratemex.imageprocessing.databinding.ItemVipOpenBinding
import com.up.util.TPAppUtils

class VipOpenAdapter : BaseQuickAdapter<PayPackageModel, DataBindingHolder<ItemVipOpenBinding>>(
){
   /**
    * Starts at the first row and has no bounds check, so an index past the list leaves no row
    * selected; a full refresh is used because the previous index is not kept.
    */
   var selectPosition = 0
       set(value) {
           field = value
           notifyDataSetChanged()
       }
    override fun onBindViewHolder(
        holder: DataBindingHolder<ItemVipOpenBinding>,
        position: Int,
        item: PayPackageModel?
    ) {
        if (item == null) return
        // Assigning flags replaces any existing paint flags with exactly strike-through plus
        // anti-aliasing, and is repeated on each bind because rows are recycled.
        holder.binding.tvOldMoney.paint?.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        // Drives the row's selected drawable state, e.g. selectPosition 2 marks only the third row
        // and clears it on every other bound row.
        holder.binding.root.isSelected = position == selectPosition
        holder.binding.apply {
            tvVipType.text = item.des
            tvMoney.text = TPAppUtils.getMoney(item.price)
            tvOldMoney.text = TPAppUtils.getMoney(item.oldPrice)
            tvDayMoney.text = "最多人选择"
            // The else branch matters for recycled rows: a row that last showed a vipType 3 item
            // would otherwise keep the label.
            tvDayMoney.visibility = if (item.vipType == 3) View.VISIBLE else View.GONE
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): DataBindingHolder<ItemVipOpenBinding> {
        return DataBindingHolder(R.layout.item_vip_open, parent)
    }
}
