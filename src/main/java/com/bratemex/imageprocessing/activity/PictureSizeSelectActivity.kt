/*
 * Lets the user pick an ID photo size. Category tabs come from HomeClassifyEnum; choosing one
 * reloads that category's sizes from the server into the lower list. Tapping a size opens the
 * prepare page with that PictureSizeModel in the bundle. Each loaded list is also stored in
 * JoyUserManager, and each request is added to the page's disposable container.
 */
package com.bratemex.imageprocessing.activity

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bratemex.imageprocessing.R
import com.bratemex.imageprocessing.databinding.ActivityPictureSizeSelectBinding
import com.bratemex.imageprocessing.utils.HomeClassifyEnum
import com.callenor.BaseBindActivity
import com.callenor.extension.addIntoComposite
import com.callenor.extension.switchThread
import com.callenor.manage.JoyUserManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.QuickViewHolder
import com.data.util.PictureSizeModel
import com.evsarix.ApiFactory
import com.evsarix.BaseObserver
import com.up.util.PageHelper

/**
 * 证件照尺寸选择: the photo categories; the chosen one's sizes come from the server, and a size opens the
 * prepare page with it.
 */
class PictureSizeSelectActivity : BaseBindActivity<ActivityPictureSizeSelectBinding>() {
    /**
     * Type of the highlighted tab, starting with the first enum entry. It is both the query key
     * for loadSizes and the basis for each tab's selected state.
     */
    private var selectedType = HomeClassifyEnum.values()[0].type

    private val tabAdapter = object : BaseQuickAdapter<HomeClassifyEnum, QuickViewHolder>(HomeClassifyEnum.values().toList()) {
        override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: HomeClassifyEnum?) {
            item ?: return
            holder.getView<ImageView>(R.id.ivImage).apply { visibility = View.VISIBLE; setImageResource(item.res) }
            holder.setText(R.id.tvName, item.getName())
            // The selection follows the type rather than the position, so rebinding all tabs after
            // a click moves the highlight.
            holder.itemView.isSelected = item.type == selectedType
        }

        override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int) =
            QuickViewHolder(R.layout.item_picture_size, parent)
    }

    private val sizeAdapter = object : BaseQuickAdapter<PictureSizeModel, QuickViewHolder>() {
        override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: PictureSizeModel?) {
            item ?: return
            holder.setText(R.id.tvName, item.name)
            holder.setText(R.id.tvPx, "${item.width.toInt()}x${item.height.toInt()}PX")
        }

        override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int) =
            QuickViewHolder(R.layout.item_picture_size, parent)
    }

    override fun getViewBinding() = ActivityPictureSizeSelectBinding.inflate(layoutInflater)

    override fun initData() {
        title = "证件照尺寸"
        binding.rvTab.adapter = tabAdapter
        binding.rvSize.adapter = sizeAdapter
        loadSizes()
    }

    override fun initListener() {
        tabAdapter.setOnItemClickListener { adapter, _, position ->
            selectedType = adapter.items[position].type
            adapter.notifyDataSetChanged()
            loadSizes()
        }
        sizeAdapter.setOnItemClickListener { adapter, _, position ->
            val bundle = Bundle()
            // The key "PictureSizeModel" is the same one PhotoDocumentActivity reads, and the
            // model travels as Serializable.
            bundle.putSerializable("PictureSizeModel", adapter.items[position])
            PageHelper.showActivity("/app/PicturePrepareActivity", bundle)
        }
    }

    /**
     * Each tab change sends a new request. An older reply that arrives late can still replace the
     * list, because submitList takes whichever answer comes last.
     */
    private fun loadSizes() {
        ApiFactory.getApi().getAllPicTureSize(selectedType).switchThread()
            .subscribeWith(object : BaseObserver<List<PictureSizeModel>?>() {
                override fun onSuccess(data: List<PictureSizeModel>?) {
                    // The list is stored globally before it is shown. A null list is passed on to
                    // both calls unchanged.
                    JoyUserManager.setPictureSize(data)
                    sizeAdapter.submitList(data)
                }
            }).addIntoComposite(disposable)
    }
}
