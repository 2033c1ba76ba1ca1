/*
 * Lets the user pick one gallery image, choose a target size and save a scaled JPEG copy to the
 * album. initData starts the picker, and its result fills localMedia, which every size handler and
 * tvDescription read. The target size lives in newWidth and newHeight and can be set in three
 * ways: typing a height, typing a width, or releasing the seek bar. The checkbox ties the two
 * fields to the original aspect ratio. The start button decodes, scales and saves the image on a
 * background thread while a loading popup is shown.
 */
package com.bratemex.imageprocessing.activity

import android.Manifest
import android.graphics.Bitmap
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.widget.SeekBar

import com.callenor.BaseBindActivity
import com.callenor.extension.toast
import com.callenor.manage.RoutePermissAnnotation
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.ThreadUtils
import com.bratemex.imageprocessing.databinding.ActivityPictureScaleBinding
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.luck.picture.lib.utils.GlideEngine
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.impl.LoadingPopupView
import com.up.util.GlideUtil
import com.up.util.TPAppUtils
import com.up.util.UIHandler

@RoutePermissAnnotation(Manifest.permission.READ_MEDIA_IMAGES)
class PictureScaleActivity : BaseBindActivity<ActivityPictureScaleBinding>() {

    /**
     * Built on first show, so no popup exists unless a save starts; the same instance is reused
     * for every later save.
     */
    private val loading by lazy { XPopup.Builder(this@PictureScaleActivity).asLoading("图片保存中...") }
    private var localMedia: LocalMedia? = null
    /**
     * 0 means no target size has been chosen yet: tvDescription leaves out the scaled size, and
     * the start button refuses to run until both dimensions are positive.
     */
    private var newWidth = 0
    private var newHeight = 0
    override fun getViewBinding(): ActivityPictureScaleBinding {
        return ActivityPictureScaleBinding.inflate(layoutInflater)
    }

    override fun initData() {
        // Posting runs openPicture in a later message on the UI handler instead of directly inside
        // initData.
        UIHandler.get().post {
            openPicture()
        }
    }

    override fun initListener() {

        binding.tvStart.setOnClickListener {
            // newWidth and newHeight only become positive after a field or the seek bar sets them,
            // so this also rejects a picked image with no size chosen.
            if (localMedia == null || newHeight <= 0 || newWidth <= 0) {
                "请选择需要的格式".toast()
            } else {
                loading.show()
                ThreadUtils.executeBySingle(object : ThreadUtils.SimpleTask<Int>() {
                    override fun doInBackground(): Int {
                        // Decodes the full original from its file path; a null bitmap skips the
                        // save without a message, and the task still returns 0.
                        val bitmap = ImageUtils.getBitmap(localMedia!!.realPath)
                        bitmap?.let {
                            // Scales to exactly newWidth x newHeight, so a size typed without the
                            // ratio lock can stretch the image.
                            TPAppUtils.save2Album(ImageUtils.scale(bitmap, newWidth, newHeight), Bitmap.CompressFormat.JPEG)
                        }

                        return 0
                    }

                    override fun onDone() {
                        super.onDone()
                        // onSuccess is empty, so this is the only place the popup is closed.
                        loading.dismiss()
                    }

                    override fun onSuccess(result: Int?) {
                    }

                })
            }
        }

        binding.edHeight.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                try {
                    localMedia?.let { media ->
                        val height = (s?.toString()?.toFloat() ?: 0f).let {
                            // Caps the height at twice the original: on an 800-pixel-high image,
                            // typing 2000 stores 1600, though the field still shows 2000.
                            if (it > 2 * media.height) 2 * media.height.toFloat() else it
                        }
                        if (media.height > 0 && height > 0 && binding.checkBox.isChecked) {
                            // Keeps the original ratio, so a 1000 x 800 image with height 400
                            // gives width 1000 * 400 / 800 = 500.
                            val width = media.width * height / media.height
                            // setText on edWidth runs that field's watcher at once; clearing flag
                            // first sends the watcher into its else branch, which only sets flag
                            // back to true, so the fields do not keep rewriting each other.
                            if (flag) {
                                flag = false
                                binding.edWidth.setText("" + width.toInt())
                                newWidth = width.toInt()
                                newHeight = height.toInt()
                                tvDescription()
                            } else {
                                // Reached when this call is the echo of the width watcher's own
                                // setText; that watcher already stored both sizes, so only the
                                // flag is reset.
                                flag = true
                            }
                        } else {
                            // Without the ratio lock only this dimension changes, and the other
                            // keeps its previous value; an echoed call that lands here still
                            // resets the flag.
                            flag = true
                            newHeight = height.toInt()
                            tvDescription()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        })

        binding.edWidth.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                try {
                    localMedia?.let { media ->
                        val width = (s?.toString()?.toFloat() ?: 0f).let {
                            // Same cap as for height: the width never exceeds twice the original
                            // width.
                            if (it > 2 * media.width) 2 * media.width.toFloat() else it
                        }
                        if (media.width > 0 && width > 0 && binding.checkBox.isChecked) {
                            // Mirrors the height rule, so a 1000 x 800 image with width 250 gives
                            // height 800 * 250 / 1000 = 200.
                            val height = media.height * width / media.width
                            if (flag) {
                                flag = false
                                binding.edHeight.setText("" + height.toInt())
                                newWidth = width.toInt()
                                newHeight = height.toInt()
                                tvDescription()
                            } else {
                                flag = true
                            }
                        } else {
                            flag = true
                            // Without the ratio lock only the width changes, and newHeight keeps
                            // whatever value it had before.
                            newWidth = width.toInt()
                            tvDescription()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        })


        binding.seekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // Applied only when the thumb is released. Progress is read as a percentage, and
                // anything below 10 is raised to 10% so that neither dimension collapses toward 0.
                var percent = (seekBar?.progress ?: return) / 100f
                if (percent < 0.1f) percent = 0.1f
                localMedia?.let {
                    // On a 1000 x 800 image, progress 50 gives 500 x 400 and progress 5 gives 100
                    // x 80; the text fields are not updated.
                    newWidth = (it.width * percent).toInt()
                    newHeight = (it.height * percent).toInt()
                    tvDescription()
                }
            }

        })
    }

    // Guards against the two size fields updating each other in a loop
    private var flag = true
    /**
     * Rebuilds the whole label from localMedia and the current target size on every call; the
     * scaled part appears only when both dimensions are nonzero.
     */
    private fun tvDescription() {
        val builder = StringBuilder()
        localMedia?.let {
            builder.append("原图: ")
            builder.append(it.width)
            builder.append(" x ")
            builder.append(it.height)
        }
        if (newWidth != 0 && newHeight != 0) {
            builder.append("   裁剪后: ")
            builder.append(newWidth)
            builder.append(" x ")
            builder.append(newHeight)
        }
        binding.tvDescription.text = builder
    }

    private fun openPicture() {
        // Picks a single image, with no camera entry and no GIFs, and returns straight after the
        // first tap.
        PictureSelector.create(this@PictureScaleActivity)
            .openGallery(SelectMimeType.ofImage())
            .setImageEngine(GlideEngine.createGlideEngine())
            .isGif(false)
            .isDisplayCamera(false)
            .setSelectionMode(SelectModeConfig.SINGLE)
            .isDirectReturnSingle(true)
            .forResult(object : OnResultCallbackListener<LocalMedia?> {
                override fun onResult(result: ArrayList<LocalMedia?>?) {
                    Log.d(TAG, "onResult: ")
                    // An empty result closes the screen, as cancelling does, because nothing here
                    // works without an image.
                    if (result.isNullOrEmpty()) {
                        finish()
                        return
                    }
                    result.getOrNull(0)?.let {
                        // Storing a new image does not reset newWidth or newHeight.
                        localMedia = it
                        GlideUtil.load(this@PictureScaleActivity, it.realPath, binding.ivImage)
                        tvDescription()
                    }
                }

                override fun onCancel() {
                    finish()
                }
            })
    }

}
