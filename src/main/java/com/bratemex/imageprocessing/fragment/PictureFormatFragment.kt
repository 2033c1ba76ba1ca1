/*
 * Shows a picked image with its original dimensions and file size. start puts the LocalMedia in
 * the arguments, and initView reads it back, displays it and writes the description once, with no
 * further interaction.
 */
package com.bratemex.imageprocessing.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.callenor.BaseBindFragment
import com.bratemex.imageprocessing.databinding.FragmentPictureFommatBinding
import com.luck.picture.lib.entity.LocalMedia
import com.up.util.GlideUtil
import java.text.DecimalFormat

/**
 * @desc 显示图片的格式
 */
class PictureFormatFragment : BaseBindFragment<FragmentPictureFommatBinding>() {

    private var parcelable: LocalMedia? = null
    private var realPath: String = ""
    companion object {
        const val PictureBean = "PictureBean"
        fun start(pictureBean: LocalMedia): PictureFormatFragment {
            val pictureFormatFragment = PictureFormatFragment()
            val bundle = Bundle()
            bundle.putParcelable(PictureBean, pictureBean)
            pictureFormatFragment.arguments = bundle
            return pictureFormatFragment
        }
    }

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): FragmentPictureFommatBinding {
        return FragmentPictureFommatBinding.inflate(inflater)
    }

    override fun initView() {
        parcelable = arguments?.getParcelable(PictureBean) as LocalMedia?
        parcelable?.apply {
            // Here realPath is the media's own path, because the apply receiver is closer than the
            // fragment field.
            GlideUtil.load(context, realPath, binding.ivImage)
            this@PictureFormatFragment.realPath = this.realPath
            // A missing size falls back to 0, which prints as "0 MB".
            binding.tvDescription.text = "原图: ${parcelable?.width}x${parcelable?.height} ${byteToMB(parcelable?.size ?: 0)}"
        }
    }

    override fun initListener() {

    }
    /**
     * Converts bytes to megabytes with at most two decimals, so 524288 bytes gives "0.5 MB".
     */
    private fun byteToMB(bytes: Long): String {
        return DecimalFormat("#.##").format(bytes.toFloat() / 1024 / 1024).toString() + " MB"
    }
}
