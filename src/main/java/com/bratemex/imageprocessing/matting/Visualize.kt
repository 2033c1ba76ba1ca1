package com.bratemex.imageprocessing.matting

import android.graphics.Bitmap

/**
 * Puts the person over the background: where the model's person score of a pixel is above one half, the
 * picture's pixel stays; elsewhere the background, scaled to the picture, shows.
 */
class Visualize {
    /**
     * scores is the model's output [1, 2, maskHeight, maskWidth]: background scores, then person scores.
     */
    fun draw(image: Bitmap, background: Bitmap, scores: FloatArray, maskWidth: Int, maskHeight: Int): Bitmap {
        val w = image.width
        val h = image.height
        val out = IntArray(w * h)
        val back = IntArray(w * h)
        image.getPixels(out, 0, w, 0, 0, w, h)
        Bitmap.createScaledBitmap(background, w, h, true).getPixels(back, 0, w, 0, 0, w, h)
        val plane = maskWidth * maskHeight
        for (y in 0 until h) {
            for (x in 0 until w) {
                // Nearest mask cell. Example: in a 600x800 picture over a 192x192 mask, x=300,
                // y=400 maps to column 96, row 96.
                val m = (y * maskHeight / h) * maskWidth + x * maskWidth / w
                // Adding plane skips the background scores; a score of exactly 0.5 counts as
                // background.
                if (scores[plane + m] <= 0.5f) out[y * w + x] = back[y * w + x]
            }
        }
        return Bitmap.createBitmap(out, w, h, Bitmap.Config.ARGB_8888)
    }
}
