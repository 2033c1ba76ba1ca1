/*
 * Lets the user pick images from the gallery, previews each one in a horizontal pager of
 * fragments, compresses them all with Luban at a chosen quality level, and then saves the results
 * to the album. initData defers opening the gallery picker. The picker's result fills the path
 * list and the fragment list together and then refreshes the pager. The quality buttons and page
 * changes push the current level to the visible fragment. The start button runs compress, and on
 * success compress hands the output files to save2album, which re-encodes them on a background
 * thread and reports a count.
 */
package com.bratemex.imageprocessing.activity

import android.graphics.Bitmap
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.callenor.BaseBindActivity
import com.callenor.extension.toast
import com.callenor.manage.RoutePermissAnnotation
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.ThreadUtils
import com.forjrking.lubankt.Luban
import com.bratemex.imageprocessing.databinding.ActivityPictureCompressBinding
import com.bratemex.imageprocessing.fragment.PictureCompressFragment
import com.luck.picture.lib.animators.AnimationType
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.luck.picture.lib.utils.GlideEngine
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.impl.LoadingPopupView
import com.up.util.TPAppUtils
import com.up.util.UIHandler
import java.io.File

@RoutePermissAnnotation("android.permission.READ_MEDIA_IMAGES")
class PictureCompressActivity : BaseBindActivity<ActivityPictureCompressBinding>() {
    /**
     * Created on first use. The start button shows it, and it is dismissed by compress's error
     * path and by both outcomes of save2album.
     */
    internal val loading: LoadingPopupView by lazy { XPopup.Builder(this).asLoading("图片压缩中...") }
    /**
     * Index of the page the pager is showing, updated by the page callback, so quality changes
     * reach only that fragment.
     */
    private var currentPic = 0
    /**
     * Level 0 to 3, shared by the preview fragments and the Luban quality chosen in compress.
     */
    private var currentQualityType = 0
    /**
     * Filled in the same loop as list, so fragment i previews the image at path i.
     */
    internal val childFragments: MutableList<PictureCompressFragment> = ArrayList()
    internal val list: MutableList<String> = ArrayList()
    override fun getViewBinding(): ActivityPictureCompressBinding {
        return ActivityPictureCompressBinding.inflate(layoutInflater)
    }

    /**
     * Hands back the exact fragment instances held in childFragments, so that list must be updated
     * before notifyDataSetChanged is called.
     */
    private val fragmentAdapter:FragmentStateAdapter by lazy {
        object:FragmentStateAdapter(this){
            override fun getItemCount(): Int {
                return childFragments.size
            }

            override fun createFragment(position: Int): Fragment {
                return childFragments[position]
            }

        }
    }
    override fun initData() {
        // Posting lets the pager and indicator setup below finish before the picker opens.
        UIHandler.get().post {openPicture()  }
        binding.vpPicture.adapter = fragmentAdapter
        binding.vpPicture.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        binding.indicator.setViewPager(binding.vpPicture)
        // Lets the indicator dots follow pages added after the picker returns.
        fragmentAdapter.registerAdapterDataObserver(binding.indicator.adapterDataObserver)
        // No fragment exists yet, so this only marks button 0 and sets level 0.
        seletBt(0)
    }

    override fun initListener() {
        binding.vpPicture.registerOnPageChangeCallback(object :ViewPager2.OnPageChangeCallback(){
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                currentPic = position
                // Re-applies the current level to the newly shown page; getOrNull ignores a
                // position with no fragment.
                childFragments.getOrNull(currentPic)?.compressQuality(currentQualityType)
            }
        })
        binding.tvStart.setOnClickListener {
            // Guards against starting with no images, since Luban would get an empty load list.
            if (list.isNullOrEmpty()){
                "未选择图片".toast()
                return@setOnClickListener
            }
            loading.show()
            compress(currentQualityType)
        }
        binding.bt0.setOnClickListener { seletBt(0) }
        binding.bt1.setOnClickListener { seletBt(1) }
        binding.bt2.setOnClickListener { seletBt(2) }
        binding.bt3.setOnClickListener { seletBt(3) }

    }

    /**
     * Exactly one of the four buttons ends up selected. The level is also stored for the next
     * compress run.
     */
    private fun seletBt(qualityType: Int) {
        currentQualityType = qualityType
        binding.bt0.isSelected = qualityType == 0
        binding.bt1.isSelected = 1 == qualityType
        binding.bt2.isSelected = 2 == qualityType
        binding.bt3.isSelected = 3 == qualityType
        val fragment = childFragments.getOrNull(currentPic)
        fragment?.compressQuality(qualityType)
    }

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
            .isFastSlidingSelect(true) //是否支持滑动选择
            .isWithSelectVideoImage(true) //图片视频同时选择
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
                    // A null or empty result closes the activity, just as onCancel does.
                    if (result.isNullOrEmpty()) {
                        finish()
                    } else {
                        list.clear()
                        result.forEach {
                            list.add(it.realPath)
                            childFragments.add(PictureCompressFragment.start(it))
                        }
                        // A full refresh makes the pager and the indicator pick up every added
                        // fragment at once.
                        fragmentAdapter.notifyDataSetChanged()

                    }
                }

                override fun onCancel() {
                    finish()
                }
            })
    }

    private fun compress(qualityType:Int) {

        val builder = Luban.with(this)
            .load(list)
            .concurrent(true)
        // type 0 keeps the default quality
        when(qualityType){
            // Maps level to quality: for example, 2 gives quality(50). Any level other than 0, 1
            // or 2 gives 25.
            0 -> {}
            1 ->builder.quality(80)
            2 ->builder.quality(50)
            else ->builder.quality(25)
        }
        builder.rename { "pic$it" }
            .compressObserver {
                // Saving to the album starts only on success; a failure closes the loading popup.
                onSuccess = { save2album(it) }
                onError = {
                    loading.dismiss()
                    "图片压缩失败".toast()
                }
            }.launch()
    }

    /**
     * Runs on a single background executor. number is incremented in doInBackground and read again
     * in onSuccess.
     */
    internal fun save2album(it: List<File>) {
        var number=0
        ThreadUtils.executeBySingle(object :ThreadUtils.SimpleTask<Int>() {
            override fun doInBackground(): Int {
                it.forEachIndexed { index, file ->
                    UIHandler.get().post {
                        loading.setTitle("当前压缩第${index+1}个")
                    }
                    // Files that fail to decode are skipped and are not counted.
                    val bitmap = ImageUtils.getBitmap(file)
                    if (bitmap!=null){
                        val mimeType = TPAppUtils.getMimeType(file)
                        Log.d(TAG, "doInBackground: ${mimeType}")
                        // JPEG and WEBP keep their format, and any other or null MIME type is
                        // saved as PNG.
                        val format =if (mimeType=="image/jpeg")
                            Bitmap.CompressFormat.JPEG
                        else if (mimeType=="image/webp") Bitmap.CompressFormat.WEBP
                            else Bitmap.CompressFormat.PNG
                        val uri = TPAppUtils.save2Album(bitmap, format, false)
                        // Only a non-null uri counts as a successful save.
                        if (uri != null) {
                            number++
                        }
                    }
                }
                return number
            }

            override fun onSuccess(result: Int?) {
                // Compares against the selected path count. For example, 5 selected and 3 saved
                // gives a message with 3 succeeded and 2 failed.
                if (number== list.size) "全部保存相册成功".toast()
                else ("保存相册成功${number}"+
                        " 失败${list.size-number}").toast()
                loading.dismiss()
            }

            // Closes the popup even when the background task throws.
            override fun onFail(t: Throwable) {
                super.onFail(t)
                loading.dismiss()
                "保存相册失败".toast()
            }

        })

    }
}
