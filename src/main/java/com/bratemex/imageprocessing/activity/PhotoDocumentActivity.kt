/*
 * Shows an ID photo at a chosen size and swaps its background for a picked colour. initData
 * decodes the photo named by the PictureSizeModel extra, labels the size, fills the matting Config
 * from string resources and applies the first colour. changeBackground runs Predictor on a single
 * background thread with the photo and a solid-colour bitmap, then shows the result and keeps it
 * in result. Saving scales result to the size's pixel width and height and writes it to the album
 * as JPEG.
 */
package com.bratemex.imageprocessing.activity

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.view.ViewGroup
import com.blankj.utilcode.util.ThreadUtils
import com.bratemex.imageprocessing.R
import com.bratemex.imageprocessing.databinding.ActivityPhotoDocumentBinding
import com.bratemex.imageprocessing.matting.Config
import com.bratemex.imageprocessing.matting.Predictor
import com.bratemex.imageprocessing.matting.Preprocess
import com.bratemex.imageprocessing.matting.Utils
import com.bratemex.imageprocessing.matting.Visualize
import com.bratemex.imageprocessing.utils.PictureColorEnum
import com.bratemex.imageprocessing.weiget.CircularColorView
import com.callenor.BaseBindActivity
import com.callenor.extension.toast
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.QuickViewHolder
import com.data.util.PictureSizeModel
import com.lxj.xpopup.XPopup
import com.up.util.TPAppUtils

/**
 * 证件照: the cropped photo with its size marked; a chosen colour is put behind the person by the matting
 * model, and saving writes the photo at the size's pixel dimensions to the album.
 */
class PhotoDocumentActivity : BaseBindActivity<ActivityPhotoDocumentBinding>() {
    private var model: PictureSizeModel? = null
    private var photo: Bitmap? = null
    /**
     * Output of the last successful matting run. It stays null until a run succeeds, and saving
     * does nothing while it is null.
     */
    private var result: Bitmap? = null
    /**
     * Index into PictureColorEnum.values(). The adapter's list comes from the same values in the
     * same order, so an adapter position is also this index.
     */
    private var selected = 0
    private val config = Config()
    private val preprocess = Preprocess()
    private val predictor = Predictor()
    private val visualize = Visualize()
    private val loading by lazy { XPopup.Builder(this).asLoading("正在换底色...") }

    private val colorAdapter = object : BaseQuickAdapter<PictureColorEnum, QuickViewHolder>(PictureColorEnum.values().toList()) {
        override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: PictureColorEnum?) {
            item?.let { holder.getView<CircularColorView>(R.id.ccv).setColor(it) }
            holder.itemView.isSelected = position == selected
        }

        override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int) =
            QuickViewHolder(R.layout.item_picture_color, parent)
    }

    override fun getViewBinding() = ActivityPhotoDocumentBinding.inflate(layoutInflater)

    override fun initData() {
        // A missing or wrongly typed extra yields null here instead of a cast exception, and the
        // check below handles it.
        model = intent?.getSerializableExtra("PictureSizeModel") as? PictureSizeModel
        photo = model?.realPath?.let { BitmapFactory.decodeFile(it) }
        val size = model
        // decodeFile also returns null for an unreadable path, so both failures end the page with
        // a toast.
        if (size == null || photo == null) {
            toast("图片加载失败")
            finish()
            return
        }
        title = size.name
        binding.vtW.setVertical(false)
        binding.vtW.setText("${size.width.toInt()}px")
        binding.vtH.setText("${size.height.toInt()}px")
        binding.tvPx.text = "像素尺寸:${size.width.toInt()}x${size.height.toInt()}PX"
        binding.ivImage.setImageBitmap(photo)
        binding.rvColor.adapter = colorAdapter
        // Config must be filled before preprocess.init and the first changeBackground, because
        // Preprocess and Predictor both read it. The input shape string, for example
        // "1,3,192,192", becomes [1, 3, 192, 192].
        config.init(
            getString(R.string.MODEL_PATH_DEFAULT),
            getString(R.string.CPU_THREAD_NUM_DEFAULT).toInt(),
            getString(R.string.LITE_POWER_NO_BIND),
            getString(R.string.INPUT_COLOR_FORMAT_DEFAULT),
            Utils.parseLongsFromString(getString(R.string.INPUT_SHAPE_DEFAULT), ",")
        )
        preprocess.init(config)
        // selected starts at 0, so the first colour, WHITE, is applied as soon as the page opens.
        changeBackground(PictureColorEnum.values()[selected])
    }

    override fun initListener() {
        colorAdapter.setOnItemClickListener { adapter, _, position ->
            selected = position
            // Rebinding every row moves the selected state from the old colour to the new one,
            // since each row compares its position with selected.
            adapter.notifyDataSetChanged()
            changeBackground(adapter.items[position])
        }
        binding.btSel.setOnClickListener {
            // Nothing is saved until a background swap has succeeded.
            val image = result ?: return@setOnClickListener
            val size = model ?: return@setOnClickListener
            // Scales to exactly the size's pixels, truncated to Int. For example, a size of 295.0
            // x 413.0 gives a 295x413 JPEG whatever the photo's own resolution.
            TPAppUtils.save2Album(Bitmap.createScaledBitmap(image, size.width.toInt(), size.height.toInt(), true), Bitmap.CompressFormat.JPEG, true)
        }
    }

    /**
     * The model runs off the main thread; the photo shows the result when it is done.
     */
    private fun changeBackground(color: PictureColorEnum) {
        val image = photo ?: return
        loading.show()
        ThreadUtils.executeBySingle(object : ThreadUtils.SimpleTask<Bitmap?>() {
            override fun doInBackground(): Bitmap? {
                // The model is loaded lazily on this background thread. A failed load leaves
                // isLoaded false, so each later colour choice tries to load it again.
                if (!predictor.isLoaded && !predictor.init(this@PhotoDocumentActivity, config)) return null
                // A solid bitmap the size of the photo, filled with the chosen #RRGGBB colour.
                // Visualize scales it to the photo in any case.
                val back = Bitmap.createBitmap(image.width, image.height, Bitmap.Config.ARGB_8888)
                back.eraseColor(Color.parseColor(color.color))
                predictor.setInputImage(image, back)
                // runModel gives false for missing inputs or failed inference, and both cases end
                // as null, which shows the failure toast.
                return if (predictor.runModel(preprocess, visualize)) predictor.outputImage() else null
            }

            override fun onSuccess(bitmap: Bitmap?) {
                loading.dismiss()
                // onSuccess runs after the background task, so the dialog is closed and the view
                // updated here rather than in doInBackground.
                if (bitmap == null) {
                    toast("换底色失败")
                } else {
                    result = bitmap
                    binding.ivImage.setImageBitmap(bitmap)
                }
            }
        })
    }
}
