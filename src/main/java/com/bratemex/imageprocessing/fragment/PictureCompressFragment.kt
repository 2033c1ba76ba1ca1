/*
 * Shows a picked image next to a compressed copy and lets the user compare the two. start puts the
 * LocalMedia in the arguments. initView reads it back, copies its path into realPath and
 * compresses once at default quality. Each compress run sets compressPath and the size line when
 * it succeeds. Holding the contrast button shows realPath and releasing it shows compressPath, so
 * after compressQuality re-runs compression the button compares against the newest file.
 */
package com.bratemex.imageprocessing.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import com.callenor.BaseBindFragment
import com.callenor.extension.dp2px
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.ImageUtils
import com.forjrking.lubankt.Luban
import com.bratemex.imageprocessing.databinding.FragmentPictureCompressBinding
import com.luck.picture.lib.entity.LocalMedia
import com.up.util.GlideUtil
import java.text.DecimalFormat

/**
 * @desc 图片压缩及显示
 */
class PictureCompressFragment : BaseBindFragment<FragmentPictureCompressBinding>() {

    var parcelable: LocalMedia? = null
    private var realPath: String = ""
    var compressPath: String = ""

    companion object {
        const val PictureBean = "PictureBean"
        fun start(pictureBean: LocalMedia): PictureCompressFragment {
            val pictureCompressFragment = PictureCompressFragment()
            val bundle = Bundle()
            bundle.putParcelable(PictureBean, pictureBean)
            pictureCompressFragment.arguments = bundle
            return pictureCompressFragment
        }
    }

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): FragmentPictureCompressBinding {
        return FragmentPictureCompressBinding.inflate(inflater)
    }

    override fun initView() {
        parcelable = (arguments?.getParcelable(PictureBean) as LocalMedia?)
        parcelable?.apply {
            // Inside apply, realPath resolves to the media's own path, not the fragment field,
            // which stays empty until the next line.
            GlideUtil.load(context, realPath, binding.ivImage)
            this@PictureCompressFragment.realPath = this.realPath
            // This must come after realPath is copied, because compress reads that field to build
            // its request.
            compress(0)
        }
        ClickUtils.expandClickArea(binding.contrast, 80.dp2px().toInt())
        //对比按钮
        binding.contrast.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                binding.contrast.alpha = 0.6f
                GlideUtil.load(context, realPath, binding.ivImage)
            }
            if (event.action == MotionEvent.ACTION_UP) {
                binding.contrast.alpha = 1.0f
                GlideUtil.load(context, compressPath, binding.ivImage)
            }
            // Returning true consumes every event, so this view receives both the DOWN and the UP
            // that drive the swap.
            true
        }
    }

    override fun initListener() {
    }

    /**
     * 降低或提高质量
     */
    fun compressQuality(item: Int) {
        compress(item)
    }

    private fun compress(item: Int) {
        val builder = Luban.with(this).load(realPath).concurrent(true)
        // Maps item to quality: 0 keeps Luban's default, 1 gives 80, 2 gives 50, and any other
        // value, such as 3 or -1, gives 25.
        when (item) {
            // 0 使用默认质量
            0 -> {}
            1 -> builder.quality(80)
            2 -> builder.quality(50)
            else -> builder.quality(25)
        }
        builder.rename {
            "pic" + it
        }.compressObserver {
            onSuccess = { file ->
                val compressedBitmap = ImageUtils.getBitmap(file)
                val bean: LocalMedia? = parcelable
                compressPath = file.absolutePath
                GlideUtil.load(requireContext(), file.absolutePath, binding.ivImage)
                if (compressedBitmap != null && compressedBitmap.width != 0 && bean != null) {
                    binding.tvDescription.text = "原图: ${bean.width}x${bean.height} ${
                        byteToMB(bean.size)
                    }" + "  压缩后: ${compressedBitmap.width}x${compressedBitmap.height} ${byteToMB(file.length())}"
                }
            }
        }.launch()
    }

    /**
     * Divides bytes by 1024 twice as a float and keeps at most two decimals, so 1572864 gives "1.5
     * MB" and 1048576 gives "1 MB".
     */
    fun byteToMB(bytes: Long): String {
        return DecimalFormat("#.##").format(bytes.toFloat() / 1024 / 1024).toString() + " MB"
    }

}
