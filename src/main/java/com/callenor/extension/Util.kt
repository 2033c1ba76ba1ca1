/*
 * Unit conversions via DensityUtils; px2dp and px2sp truncate the float result with toInt, so 2.9
 * becomes 2.
 */
package com.callenor.extension

import com.up.util.DensityUtils

fun Number.dp2px() = DensityUtils.dp2px(this.toFloat())
fun Number.sp2px() = DensityUtils.sp2px(this.toFloat())
fun Number.px2dp() = DensityUtils.px2dp(this.toFloat()).toInt()
fun Number.px2sp() = DensityUtils.px2sp(this.toFloat()).toInt()
