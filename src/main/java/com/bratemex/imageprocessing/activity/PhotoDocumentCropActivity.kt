/*
 * Lets the user crop an image into a fixed-ratio frame and hands the cropped file to the next
 * screen. It reads a serializable `PictureSizeModel` extra, which supplies both the source path
 * and the width/height used as the crop ratio. It also reads the crop-view settings from the
 * intent. Once the image has loaded, the confirm button crops and compresses it into a cache file,
 * stores that file's path in the model's `realPath` and opens `/app/PhotoDocumentActivity` with
 * the model. Every load or crop failure simply finishes the activity.
 */
package com.bratemex.imageprocessing.activity

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.animation.AccelerateInterpolator
import com.callenor.BaseBindActivity
import com.blankj.utilcode.util.UriUtils
import com.data.util.PictureSizeModel
import com.bratemex.imageprocessing.databinding.ActivityPhotoDocumentCropBinding
import com.up.util.PageHelper
import com.yalantis.ucrop.UCropDevelopConfig
import com.yalantis.ucrop.callback.BitmapCropCallback
import com.yalantis.ucrop.model.AspectRatio
import com.yalantis.ucrop.util.FileUtils
import com.yalantis.ucrop.view.GestureCropImageView
import com.yalantis.ucrop.view.OverlayView
import com.yalantis.ucrop.view.TransformImageView
import java.io.File

class PhotoDocumentCropActivity : BaseBindActivity<ActivityPhotoDocumentCropBinding>() {

    /**
     * Both views are assigned in `initData`. `processOptions`, the crop call and `onStop` all read
     * them, so reaching any of these first throws `UninitializedPropertyAccessException`.
     */
    private lateinit var mGestureCropImageView: GestureCropImageView
    private lateinit var mOverlayView: OverlayView

    val DEFAULT_COMPRESS_QUALITY = 90
    val DEFAULT_COMPRESS_FORMAT = Bitmap.CompressFormat.JPEG
    /**
     * Format and quality are fixed copies of the defaults above: JPEG at quality 90. No intent
     * extra overrides them.
     */
    private val mCompressFormat = DEFAULT_COMPRESS_FORMAT
    private val mCompressQuality = DEFAULT_COMPRESS_QUALITY

    /**
     * This is null when the extra is missing or not a `PictureSizeModel`. Every later `!!` on it
     * would then throw.
     */
    private var pictureSizeModel: PictureSizeModel? = null

    override fun getViewBinding(): ActivityPhotoDocumentCropBinding {
        return ActivityPhotoDocumentCropBinding.inflate(layoutInflater)
    }

    override fun initData() {
        pictureSizeModel = intent?.getSerializableExtra("PictureSizeModel") as? PictureSizeModel
        mGestureCropImageView = binding.ucrop.getCropImageView()
        mOverlayView = binding.ucrop.overlayView
        // The listener is registered before `setImageData` loads the image, so `onLoadComplete`
        // and `onLoadFailure` are delivered here.
        mGestureCropImageView.setTransformImageListener(mImageListener)
        val inputUri = intent.getParcelableExtra<Uri>("com.yalantis.ucrop.InputUri")
        val outputUri = intent.getParcelableExtra<Uri>("com.yalantis.ucrop.OutputUri")
        Log.d(TAG, "initData:$inputUri ")
        Log.d(TAG, "initData:$outputUri ")
        setImageData(intent)
    }

    override fun initListener() {
        binding.btSel.setOnClickListener { v: View? ->
            cropAndSaveImage()
        }
    }

    private fun cropAndSaveImage() {
        // The crop view writes the cropped bitmap to the output URI given in `setImageData` and
        // reports the saved file's URI to the callback.
        mGestureCropImageView.cropAndSaveImage(
            mCompressFormat,
            mCompressQuality,
            object : BitmapCropCallback {
                override fun onBitmapCropped(
                    resultUri: Uri,
                    offsetX: Int,
                    offsetY: Int,
                    imageWidth: Int,
                    imageHeight: Int
                ) {
                    val bundle = Bundle()

                    // This replaces `realPath` with the cropped file's absolute path; the model's
                    // original `path` is kept. The same model object is then sent to the next
                    // screen.
                    pictureSizeModel!!.realPath = UriUtils.uri2File(resultUri).absolutePath

                    bundle.putSerializable("PictureSizeModel", pictureSizeModel)

                    PageHelper.showActivity("/app/PhotoDocumentActivity", bundle)

                    finish()
                }

                override fun onCropFailure(t: Throwable) {
                    finish()
                }
            })
    }

    private fun setImageData(intent: Intent) {
        // The millisecond timestamp gives a new cache file name on each visit, for example
        // `1234567890123.png`.
        val dest: String = System.currentTimeMillis().toString() + ".png"
        val inputUri: Uri = Uri.parse(pictureSizeModel!!.path)
        val outputUri: Uri? = Uri.fromFile(File(cacheDir, dest))
        // Options are applied before `setImageUri`, so limits such as the max bitmap size are
        // already set when the image is decoded.
        processOptions(intent)
        if (outputUri != null) {
            try {
                // The returned URI becomes the crop destination. Any exception while preparing it
                // or setting the image closes the screen.
                val uri = FileUtils.replaceOutputUri(this, false, inputUri, outputUri)
                mGestureCropImageView.setImageUri(inputUri, uri, false)
            } catch (e: java.lang.Exception) {
                finish()
            }
        }
    }

    /**
     * This method extracts all data from the incoming intent and setups views properly.
     */
    private fun processOptions(intent: Intent) {
        // Bitmap max size
        mGestureCropImageView.setMaxBitmapSize(
            intent
                .getIntExtra(
                    "com.yalantis.ucrop.MaxBitmapSize",
                    0
                )
        )

        // Scale limit
        mGestureCropImageView.setMaxScaleMultiplier(
            intent
                .getFloatExtra(
                    "com.yalantis.ucrop.MaxScaleMultiplier",
                    10.0f
                )
        )

        // Animation duration
        mGestureCropImageView.setImageToWrapCropBoundsAnimDuration(
            intent.getIntExtra(
                "com.yalantis.ucrop.ImageToCropBoundsAnimDuration",
                500
            ).toLong()
        )

        // Overlay view options
        mOverlayView.setFreestyleCropEnabled(
            false
        )
        // Freestyle cropping is forced off above, so the frame keeps the target ratio set below
        // and cannot be resized freely.
        mOverlayView.setDragSmoothToCenter(
            intent.getBooleanExtra(
                "com.yalantis.ucrop.DragSmoothToCenter",
                false
            )
        )
        mOverlayView.setCircleDimmedLayer(
            intent.getBooleanExtra(
                "com.yalantis.ucrop.CircleDimmedLayer",
                false
            )
        )
        mOverlayView.setShowCropFrame(
            intent.getBooleanExtra(
                "com.yalantis.ucrop.ShowCropFrame",
                true
            )
        )
        mOverlayView.setShowCropGrid(
            intent.getBooleanExtra(
                "com.yalantis.ucrop.ShowCropGrid",
                true
            )
        )
        mOverlayView.setCropGridRowCount(
            intent.getIntExtra(
                "com.yalantis.ucrop.CropGridRowCount",
                2
            )
        )
        mOverlayView.setCropGridColumnCount(
            intent.getIntExtra(
                "com.yalantis.ucrop.CropGridColumnCount",
                2
            )
        )

        // Aspect ratio options
        val aspectRatioX: Float = pictureSizeModel!!.width
        // Width and height come from the model, not from intent extras.
        val aspectRatioY: Float = pictureSizeModel!!.height
        val aspectRatioSelectedByDefault = intent.getIntExtra(
            "com.yalantis.ucrop.AspectRatioSelectedByDefault",
            0
        )
        val aspectRatioList = intent.getParcelableArrayListExtra<AspectRatio>(
            "com.yalantis.ucrop.AspectRatioOptions"
        )
        // Example: width 295 and height 413 give a ratio of about 0.714. When both are 0, 0/0 is
        // NaN and becomes 0f. The list branch is reached only when a dimension is negative.
        if (aspectRatioX >= 0 && aspectRatioY >= 0) {
            var targetAspectRatio = aspectRatioX / aspectRatioY
            mGestureCropImageView.setTargetAspectRatio(if (java.lang.Float.isNaN(targetAspectRatio)) 0f else targetAspectRatio)
        } else if (aspectRatioList != null && aspectRatioSelectedByDefault < aspectRatioList.size) {
            val targetAspectRatio: Float =
                aspectRatioList[aspectRatioSelectedByDefault].aspectRatioX / aspectRatioList[aspectRatioSelectedByDefault].aspectRatioY
            mGestureCropImageView.setTargetAspectRatio(if (java.lang.Float.isNaN(targetAspectRatio)) 0f else targetAspectRatio)
        } else {
            mGestureCropImageView.setTargetAspectRatio(0f)
        }

        // Result bitmap max size options
        val maxSizeX = intent.getIntExtra("com.yalantis.ucrop.MaxSizeX", 0)
        val maxSizeY = intent.getIntExtra("com.yalantis.ucrop.MaxSizeY", 0)
        // The result size cap is applied only when both extras are positive; otherwise the crop
        // view's own limits stay.
        if (maxSizeX > 0 && maxSizeY > 0) {
            mGestureCropImageView.setMaxResultImageSizeX(maxSizeX)
            mGestureCropImageView.setMaxResultImageSizeY(maxSizeY)
        }
    }

    override fun onStop() {
        super.onStop()
        // Pending animations are cancelled while the activity is not visible.
        mGestureCropImageView.cancelAllAnimations()
    }

    override fun onDestroy() {
        UCropDevelopConfig.destroy()
        super.onDestroy()
    }

    /**
     * This property is initialised when the activity is constructed, so it already exists when
     * `initData` registers it, even though it is declared after that method.
     */
    private val mImageListener: TransformImageView.TransformImageListener =
        object : TransformImageView.TransformImageListener {
            override fun onRotate(currentAngle: Float) {
            }

            override fun onScale(currentScale: Float) {
            }

            override fun onLoadComplete() {
                // `ViewPropertyAnimator` starts on its own, fading the crop view to full opacity
                // over 300 ms with an accelerating curve.
                binding.ucrop.animate().alpha(1f)
                    .setDuration(300)
                    .setInterpolator(AccelerateInterpolator())
            }

            override fun onLoadFailure(e: Exception) {
                // A failed image load closes the screen without opening the next activity.
                finish()
            }
        }
}
