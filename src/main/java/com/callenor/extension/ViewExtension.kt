/*
 * Visibility helpers; hide() defaults to GONE, while hide(false) keeps layout space with
 * INVISIBLE.
 */
package com.callenor.extension

import android.view.View

/**
 * View 隐藏
 */
fun View.hide(gone: Boolean = true) {
    this.visibility = if (gone) View.GONE else View.INVISIBLE
}

fun View.show() {
    this.visibility = View.VISIBLE
}
