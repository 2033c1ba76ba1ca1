/*
 * Declares two compile-time Float ratio constants and nothing else.
 */
package com.bratemex.imageprocessing.utils

object PictureSizeConversionUtils {
    const val heightPhysicsProportion = 11.8F //高度物理比例
    const val heightWidthProportion = 1.4F //高度平均的宽度比例
}
