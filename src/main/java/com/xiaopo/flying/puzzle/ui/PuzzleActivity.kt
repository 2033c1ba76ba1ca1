/*
 * Lets the user pick two to nine images, then builds one grid image from them off the main thread
 * and shows it. The save action in the title bar writes that image to the album. The picker result
 * feeds join, which runs grid on a single background thread and stores the bitmap in puzzle on
 * success. puzzle stays null until a grid has been built, so saving before then only shows a hint.
 */
package com.xiaopo.flying.puzzle.ui

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.widget.ImageView
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.ThreadUtils
import com.callenor.BaseActivity
import com.callenor.extension.toast
import com.hjq.bar.TitleBar
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.luck.picture.lib.utils.GlideEngine
import com.lxj.xpopup.XPopup
import com.up.util.TPAppUtils
import com.xiaopo.flying.puzzle.R
import kotlin.math.ceil
import kotlin.math.sqrt

/**
 * 拼图: joins the picked images in a grid into one image, shown on the page; "保存" puts it in the album.
 */
class PuzzleActivity : BaseActivity() {
    private var puzzle: Bitmap? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_puzzle)
        title = "拼图"
        setRightTitle("保存")
        PictureSelector.create(this)
            .openGallery(SelectMimeType.ofImage())
            .setImageEngine(GlideEngine.createGlideEngine())
            .setSelectionMode(SelectModeConfig.MULTIPLE)
            .setMaxSelectNum(9)
            .isGif(false)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>?) {
                    // No result or fewer than two images closes the page with a hint instead of
                    // building a grid.
                    if (result == null || result.size < 2) {
                        toast("请至少选择两张图片")
                        finish()
                    } else {
                        join(result.map { it.realPath })
                    }
                }

                override fun onCancel() {
                    finish()
                }
            })
    }

    private fun join(paths: List<String>) {
        // The dialog is dismissed in both onSuccess and onFail, so it does not outlive the task's
        // answer.
        val loading = XPopup.Builder(this).asLoading("正在拼图...").show()
        ThreadUtils.executeBySingle(object : ThreadUtils.SimpleTask<Bitmap>() {
            override fun doInBackground(): Bitmap = grid(paths)

            override fun onSuccess(result: Bitmap) {
                loading.dismiss()
                puzzle = result
                findViewById<ImageView>(R.id.puzzle_image).setImageBitmap(result)
            }

            override fun onFail(t: Throwable) {
                super.onFail(t)
                loading.dismiss()
                toast("拼图失败")
            }
        })
    }

    /**
     * Square cells of CELL pixels, as many columns as the square root of the count rounded up; each image is
     * cropped to its centre square and scaled into its cell, in the order picked.
     */
    private fun grid(paths: List<String>): Bitmap {
        // For 5 images: columns = ceil(sqrt 5) = 3 and rows = (5 + 2) / 3 = 2, giving a 1080 by
        // 720 bitmap whose last cell stays white.
        val columns = ceil(sqrt(paths.size.toDouble())).toInt()
        val rows = (paths.size + columns - 1) / columns
        val result = Bitmap.createBitmap(columns * CELL, rows * CELL, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        canvas.drawColor(Color.WHITE)
        paths.forEachIndexed { i, path ->
            val image = ImageUtils.getBitmap(path) ?: return@forEachIndexed
            val side = minOf(image.width, image.height)
            // Centre square: for a 400 by 300 image, side is 300 and the source is (50, 0, 350,
            // 300).
            val source = Rect((image.width - side) / 2, (image.height - side) / 2, (image.width + side) / 2, (image.height + side) / 2)
            // Index 4 with 3 columns lands in column 1, row 1, so x = 360 and y = 360.
            val x = i % columns * CELL
            val y = i / columns * CELL
            canvas.drawBitmap(image, source, Rect(x, y, x + CELL, y + CELL), null)
        }
        return result
    }

    override fun onRightClick(titleBar: TitleBar?) {
        super.onRightClick(titleBar)
        val image = puzzle
        if (image == null) {
            toast("请先选择图片")
        } else {
            // Saves the last grid built on this page as JPEG.
            TPAppUtils.save2Album(image, Bitmap.CompressFormat.JPEG, true)
        }
    }

    companion object {
        const val CELL = 360
    }
}
