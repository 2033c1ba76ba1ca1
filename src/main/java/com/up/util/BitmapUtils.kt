package com.up.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix

import java.io.ByteArrayOutputStream

object BitmapUtils {
    /**
     * 调整图片尺寸
     */
    fun resizeBitmap(originalBitmap: Bitmap, newWidth: Int, newHeight: Int):Bitmap{
        val width = originalBitmap.width
        val height = originalBitmap.height
        // Scales are computed separately per axis, so the aspect ratio is not kept; e.g. 200x100
        // to 100x100 gives 0.5 and 1.0.
        val scaleWidth = newWidth.toFloat() / width
        val scaleHeight = newHeight.toFloat() / height
        val matrix = Matrix()
        matrix.postScale(scaleWidth, scaleHeight)
        return Bitmap.createBitmap(originalBitmap, 0, 0, width, height, matrix, false)
    }

    /**
     * 压缩图片
     */
    fun compressBitmap(originalBitmap: Bitmap, maxSizeKB: Int):Bitmap? {
        val outputStream = ByteArrayOutputStream()
        var quality = 100
        // 将 Bitmap 压缩为指定格式，质量为 100，结果写入 outputStream
        originalBitmap.compress(Bitmap.CompressFormat.PNG, quality, outputStream)

        //获取当前图片的文件大小
        // PNG ignores quality, so the smaller attempts are JPEG, down to quality 0.
        while (outputStream.toByteArray().size / 1024 > maxSizeKB && quality >= 0) {
            // Reset before each compress; otherwise the new bytes would be appended to the
            // previous attempt.
            outputStream.reset()
            originalBitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream)
            // Quality drops after the compress, so the first pass inside the loop is at quality 100.
            quality -= 5
        }

        val compressedBitmapData = outputStream.toByteArray()

        // Returns a newly decoded bitmap, whose pixel size matches the original and not the byte
        // limit.
        return BitmapFactory.decodeByteArray(compressedBitmapData, 0, compressedBitmapData.size)
    }

}
