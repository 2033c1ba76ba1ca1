package com.up.constant

import com.blankj.utilcode.util.Utils

/**
 * Each read creates the folder if needed; no external storage makes the !! throw.
 */
object AppConstant {
    /**
     * Folder of cut-out results, ending with a separator so that a file name can follow.
     */
    val mattingPath: String
        get() = Utils.getApp().getExternalFilesDir("matting")!!.apply { mkdirs() }.absolutePath + "/"
}
