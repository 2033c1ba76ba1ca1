/*
 * Small app helpers: a product id chosen by package name, saving bitmaps to the gallery,
 * formatting prices given in cents, and mapping names to MIME types. All save2Album overloads end
 * in the three-argument one. That overload defaults a null format to JPEG, saves at quality 100
 * into an album named after the app, and can show a toast with the result.
 */
package com.up.util

import android.graphics.Bitmap
import android.graphics.Bitmap.CompressFormat
import android.text.TextUtils

import com.blankj.utilcode.util.AppUtils
import com.hjq.toast.Toaster

import java.io.File
import java.math.BigDecimal
import java.math.RoundingMode
import java.net.URLConnection
import java.util.Locale

object TPAppUtils {

    //1：证照 2：换底色 3：压缩
    @JvmStatic
    val productId: String
        get() {
            // Each of the three package names maps to "1", "2" or "3"; any other package gets an
            // empty string.
            if (AppUtils.getAppPackageName() == "com.bratemex.idphoto") return "1"
            else if (AppUtils.getAppPackageName() == "com.bratemex.picedit") return "2"
            else if (AppUtils.getAppPackageName() == "com.bratemex.compress") return "3"
            return ""
        }

    @JvmStatic
    fun save2Album(src: Bitmap?, format: CompressFormat? = CompressFormat.JPEG): File? {
        // Passes showToast = true, so this overload always tells the user whether the save worked.
        return save2Album(src, format, true)
    }

    @JvmStatic
    fun save2Album(src: Bitmap?): File? {
        if (src == null) {
            return null
        }
        // Resolves to the two-parameter overload because it needs no default argument. That
        // overload shows the toast, and the null format becomes JPEG.
        return save2Album(src, null)
    }

    @JvmStatic
    fun save2Album(src: Bitmap?, formatBit: CompressFormat?, showToast: Boolean = false): File? {
        if (src == null) {
            return null
        }
        var format = formatBit
        if (format == null) {
            format = CompressFormat.JPEG
        }
        // Quality is fixed at 100, and the final false leaves src unrecycled; the result is null
        // when saving fails.
        val file = com.blankj.utilcode.util.ImageUtils.save2Album(src, AppUtils.getAppName(), format, 100, false)
        if (showToast) {
            if (file != null) {
                Toaster.showShort("图片保存相册成功")
            } else {
                Toaster.showShort("图片保存失败")
            }
        }

        return file
    }

    fun getMoney(money: Int):String{
        // Converts cents to a two-decimal string: 1999 gives "19.99" and 5 gives "0.05". Dividing
        // an integer by 100 always terminates, so the rounding step never changes a digit.
        return    BigDecimal(money).divide(BigDecimal(100)).setScale(2,BigDecimal.ROUND_HALF_UP).toString()
    }

    fun getDayMoney(money: Int, day: Int):String{
        // Per-day price rounded up to two decimals. For example, 1999 cents over 30 days is 19.99
        // / 30 = 0.6663…, which gives "0.67". A day count of 0 throws ArithmeticException.
        return    BigDecimal(getMoney(money)).divide(BigDecimal(day),2,RoundingMode.UP).toString()
    }



    fun getMimeTypeFromMediaHttpUrl(url: String): String? {
        if (TextUtils.isEmpty(url))
            return null
        var mimeType: String? = null
        when {
            // Lowercasing makes the suffix match case-insensitive, so "A.JPG" maps to image/jpeg.
            // Only the end of the string is compared.
            url.lowercase(Locale.getDefault()).endsWith(".jpg") || url.lowercase(Locale.getDefault()).endsWith(".jpeg") -> mimeType = "image/jpeg"
            url.lowercase(Locale.getDefault()).endsWith(".png") -> mimeType = "image/png"
            url.lowercase(Locale.getDefault()).endsWith(".gif") -> mimeType = "image/gif"
            url.lowercase(Locale.getDefault()).endsWith(".webp") -> mimeType = "image/webp"
            url.lowercase(Locale.getDefault()).endsWith(".bmp") -> mimeType = "image/bmp"
            url.lowercase(Locale.getDefault()).endsWith(".mp4") -> mimeType = "video/mp4"
            url.lowercase(Locale.getDefault()).endsWith(".avi") -> mimeType = "video/avi"
            url.lowercase(Locale.getDefault()).endsWith(".mp3") -> mimeType = "audio/mpeg"
            url.lowercase(Locale.getDefault()).endsWith(".amr") -> mimeType = "audio/amr"
            url.lowercase(Locale.getDefault()).endsWith(".m4a") -> mimeType = "audio/mpeg"
            else -> {
                // Any unlisted extension returns null.
                return mimeType
            }
        }
        return mimeType
    }

    fun getMimeType(file: File): String? {
        val fileNameMap = URLConnection.getFileNameMap()
        // Looks up only the file name in the JDK's file-name map, so the file need not exist; an
        // unknown extension gives null.
        return fileNameMap.getContentTypeFor(file.name)
    }
}
