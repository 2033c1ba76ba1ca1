/*
 * Shows the details of a photo size passed in the intent, together with a carousel of four sample
 * images. The user then picks one gallery image, which is forwarded to the crop screen route. The
 * model read from the extra "PictureSizeModel" is kept in a field and gates the select button. The
 * picked image's real path and path are written into that model, which is sent on under the same
 * key before this activity finishes.
 */
package com.bratemex.imageprocessing.activity

import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import com.callenor.BaseBindActivity
import com.callenor.extension.toast
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.QuickViewHolder
import com.data.util.PictureSizeModel
import com.bratemex.imageprocessing.R
import com.bratemex.imageprocessing.databinding.ActivityPicturePrepareBinding
import com.bratemex.imageprocessing.utils.ImageFileCompressEngine
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.luck.picture.lib.utils.GlideEngine
import com.up.util.GlideUtil
import com.up.util.PageHelper

/**
 * 活动作用：证件照准备
 */
class PicturePrepareActivity : BaseBindActivity<ActivityPicturePrepareBinding>() {
    override fun getViewBinding(): ActivityPicturePrepareBinding {
        return ActivityPicturePrepareBinding.inflate(layoutInflater)
    }

    /**
     * Null when the extra is missing or of another type; the select button refuses to open the
     * picker in that case.
     */
    private var pictureSizeModel: PictureSizeModel? = null

    /**
     * Sample drawable ids for the carousel; the adapter binds each page by its position in this
     * list.
     */
    internal val vpList = arrayListOf(
        R.drawable.icon_standard1,
        R.drawable.icon_standard2,
        R.drawable.icon_standard3,
        R.drawable.icon_standard4
    )

    override fun initData() {
        // The `is` check turns a missing or wrongly typed extra into null instead of throwing a
        // cast exception.
        pictureSizeModel = intent?.getSerializableExtra("PictureSizeModel")
            .let { if (it is PictureSizeModel) it else null }
        pictureSizeModel?.let {
            title = it.name
            binding.idSizePX.text = "像素尺寸:${it.width}PX*${it.height}PX"
            binding.idSizeMM.text = "冲印尺寸:${it.physicsWidth}MM*${it.physicsHeight}MM"
            // A dpi of 0 leaves the ratio text at the layout's value.
            if (it.dpi != 0) {
                binding.idRatio.text = "打印分辨率：${it.dpi}DPI"
            }
        }
        val adapter = object : BaseQuickAdapter<Int, QuickViewHolder>(vpList) {
            override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: Int?) {
                // Loads vpList[position] rather than `item`; these are the same because the
                // adapter was built on vpList.
                GlideUtil.load(this@PicturePrepareActivity,vpList[position],holder.getView(R.id.ivImage))
            }

            override fun onCreateViewHolder(
                context: Context,
                parent: ViewGroup,
                viewType: Int
            ): QuickViewHolder {
                return QuickViewHolder(R.layout.item_prepare, parent)
            }
        }


        binding.vp.apply {
            // The indicator's observer is registered on the adapter before the adapter is
            // attached, so the indicator is told of data changes.
            adapter.registerAdapterDataObserver(binding.indicator.getAdapterDataObserver())
            setAdapter(adapter)
        }
        binding.indicator.setViewPager(binding.vp)
    }

    override fun initListener() {
        binding.btSel.setOnClickListener {
            if (pictureSizeModel != null) {
                openPicture()
            } else {
                "请重新选择需要的尺寸".toast()
            }
        }
    }

    private fun openPicture() {
        PictureSelector.create(this)
            .openGallery(SelectMimeType.ofImage())
            .setImageEngine(GlideEngine.createGlideEngine())
            .isGif(false)
            .setCompressEngine(ImageFileCompressEngine())
            .setSelectionMode(SelectModeConfig.SINGLE)
            .isDirectReturnSingle(true)
            .forResult(object : OnResultCallbackListener<LocalMedia?> {
                // Only the first item is used, since the picker runs in single selection mode.
                override fun onResult(localMedias: java.util.ArrayList<LocalMedia?>?) {
                    localMedias?.getOrNull(0)?.let { local ->
                        val bundle = Bundle()
                        // The `!!` relies on openPicture being reachable only through btSel, which
                        // checks that pictureSizeModel is non-null.
                        pictureSizeModel!!.realPath = local.realPath
                        pictureSizeModel!!.path = local.path
                        bundle.putSerializable("PictureSizeModel", pictureSizeModel)
                        // The crop screen receives the updated model under the same key this
                        // activity reads.
                        PageHelper.showActivity("/app/PhotoDocumentCropActivity", bundle)
                        finish()
                    }
                    // Runs after the forwarding branch as well, but the toast only appears when
                    // nothing was returned.
                    if (localMedias == null || localMedias.isEmpty()) {
                        "没有选择图片".toast()
                    }
                }

                // Cancelling keeps this screen open so the user can pick again.
                override fun onCancel() {}
            })
    }
}
