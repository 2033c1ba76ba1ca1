/*
 * Top-level toast helpers that pass a string resource id or text straight to Toaster, in short or
 * long duration.
 */
package com.callenor.extension

import com.hjq.toast.Toaster

fun toast(msg: Int) {
    Toaster.showShort(msg)
}

fun toast(msg: CharSequence) {
    Toaster.showShort(msg)
}

fun toastLong(msg: Int) {
    Toaster.showLong(msg)
}

fun toastLong(msg: CharSequence) {
    Toaster.showLong(msg)
}

@JvmName("toastSelf")
fun CharSequence.toast() = toast(this)
