/*
 * Lets the user pick several gallery images, pages through them horizontally, then re-encodes each
 * picked image as PNG, JPEG or WEBP and saves it to the album on a background thread. initData
 * selects PNG, posts the picker launch through UIHandler and attaches the pager adapter. The
 * picker result fills `list` and `childFragments` together. The start button then reads `list` and
 * `formatType` inside a single-thread task and reports how many saves succeeded. Cancelling the
 * picker, or returning nothing from it, finishes the activity.
 */
package com.bratemex.imageprocessing.activity

import android.Manifest
import android.graphics.Bitmap
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.callenor.BaseBindActivity
import com.callenor.extension.toast
import com.callenor.manage.RoutePermissAnnotation
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.ThreadUtils
import com.bratemex.imageprocessing.databinding.ActivityPictureFormatBinding
import com.bratemex.imageprocessing.fragment.PictureFormatFragment
import com.luck.picture.lib.animators.AnimationType
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.luck.picture.lib.utils.GlideEngine
import com.lxj.xpopup.XPopup
import com.up.util.TPAppUtils
import com.up.util.UIHandler

/**
 * 图片格式转换
 * 只是将bitmap 不同的格式保存到相册
 */
@RoutePermissAnnotation(Manifest.permission.READ_MEDIA_IMAGES)
class PictureFormatActivity : BaseBindActivity<ActivityPictureFormatBinding>() {

    override fun getViewBinding(): ActivityPictureFormatBinding {
        return ActivityPictureFormatBinding.inflate(layoutInflater)
    }

    /**
     * Only seletBt sets this; the conversion loop maps 1 to JPEG, 2 to WEBP and any other value,
     * including 0, to PNG.
     */
    internal var formatType = 0 /* 0 png, 1 jpg, 2 webp */

    /**
     * Built on first show and reused by every conversion run, so its title keeps the last progress
     * text until it is changed again.
     */
    private val loading by lazy {
        XPopup.Builder(this)
            .asLoading("格式转换中...")
    }

    override fun initData() {
        // PNG is the default format until the user taps another button.
        seletBt(0)
        // The picker is not opened inline but handed to UIHandler as a posted task.
        UIHandler.get().post {
            openPicture()
        }

        binding.vpPicture.adapter = fragmentAdapter
        binding.vpPicture.orientation = RecyclerView.HORIZONTAL
    }

    override fun initListener() {
        binding.bt0.isSelected=true
        binding.bt0.setOnClickListener { seletBt(0) }
        binding.bt1.setOnClickListener { seletBt(1) }
        binding.bt2.setOnClickListener { seletBt(2) }
        binding.tvStart.setOnClickListener {
            // Without a selection there is nothing to convert, so no task or loading dialog is
            // started.
            if (list.isEmpty()) {
                "未选择图片".toast()
                return@setOnClickListener
            }
            loading.show()
            // Incremented on the worker thread and read again in onSuccess, which uses this
            // captured counter rather than the `result` argument.
            var number = 0
            ThreadUtils.executeBySingle(object : ThreadUtils.SimpleTask<Int>() {
                override fun doInBackground(): Int {
                    list.forEachIndexed { index, localMedia ->
                        UIHandler.get().post {
                            loading.title = "当前转换第${index + 1}个"
                        }
                        // A null bitmap counts as a failure: nothing is saved and `number` is not
                        // incremented.
                        val bm = ImageUtils.getBitmap(localMedia.realPath)
                        // formatType is read again for every image, so changing the selection
                        // during a run affects the images not yet converted.
                        val format =
                            if (formatType == 1) Bitmap.CompressFormat.JPEG
                            else if (formatType == 2) Bitmap.CompressFormat.WEBP
                            else Bitmap.CompressFormat.PNG
                        if (bm != null) {
                            val uri = TPAppUtils.save2Album(bm, format, false)
                            // Only a non-null Uri from save2Album counts as a success.
                            if (uri != null) {
                                number++
                            }
                        }
                    }
                    return number
                }

                override fun onSuccess(result: Int?) {
                    // For example, 5 picked and 3 saved gives the partial message with 3 successes
                    // and 5 - 3 = 2 failures.
                    if (number == list.size) {
                        "全部保存相册成功".toast()
                    } else {
                        "保存相册成功$number 失败${list.size - number}".toast()
                    }
                    loading.dismiss()
                }

                // Reached when the background task throws; the loading dialog is closed and a
                // single failure toast is shown, whatever the partial count was.
                override fun onFail(t: Throwable) {
                    super.onFail(t)
                    loading.dismiss()
                    "保存相册失败".toast()
                }
            })
        }

    }

    /**
     * Keeps exactly one of the three buttons selected, matching the stored formatType value.
     */
    private fun seletBt(qualityType: Int) {
        formatType = qualityType
        binding.bt0.setSelected(qualityType == 0)
        binding.bt1.setSelected(1 == qualityType)
        binding.bt2.setSelected(2 == qualityType)
    }

    /**
     * Multi-select for images only, with no camera entry, and a limit of Integer.MAX_VALUE, so the
     * count is effectively unbounded.
     */
    private fun openPicture() {
        PictureSelector.create(this)
            .openGallery(SelectMimeType.ofImage())
            .setImageEngine(GlideEngine.createGlideEngine())
            .isPageSyncAlbumCount(true)
            .setSelectionMode(SelectModeConfig.MULTIPLE)
            .isDisplayTimeAxis(true)
            .isPageStrategy(true)
            .isDisplayCamera(false)
            .isOpenClickSound(false)
            .setSkipCropMimeType(PictureMimeType.ofGIF())
            .isFastSlidingSelect(true)
            .isWithSelectVideoImage(true)
            .isPreviewFullScreenMode(true)
            .isPreviewZoomEffect(true)
            .isPreviewImage(true)
            .isMaxSelectEnabledMask(true)
            .isDirectReturnSingle(true)
            .setMaxSelectNum(Integer.MAX_VALUE)
            .setRecyclerAnimationMode(AnimationType.DEFAULT_ANIMATION)
            .isGif(false)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>?) {
                    Log.d(TAG, "onResult: ")
                    // A null or empty result leaves nothing to convert, so the screen closes.
                    if (result.isNullOrEmpty()) {
                        finish()
                        return
                    }
                    list.clear()
                    // `list` is replaced by the new result.
                    list.addAll(result)
                    result.forEach {
                        childFragments.add(PictureFormatFragment.start(it))
                    }
                    // Tells the pager that the whole fragment list changed, so it rereads the item
                    // count.
                    fragmentAdapter.notifyDataSetChanged()
                }

                override fun onCancel() {
                    finish()
                }
            })
    }

    /**
     * Both lists are filled in the same loop in onResult, so the same index in each refers to the
     * same picked image.
     */
    internal val list: MutableList<LocalMedia> = mutableListOf()
    internal val childFragments: MutableList<Fragment> = mutableListOf()
    /**
     * Item count and fragments come straight from childFragments, so the pager shows whatever that
     * list holds when it is notified.
     */
    private val fragmentAdapter: FragmentStateAdapter by lazy {
        object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int {
                return childFragments.size
            }

            override fun createFragment(position: Int): Fragment {
                return childFragments[position]
            }
        }
    }
}
