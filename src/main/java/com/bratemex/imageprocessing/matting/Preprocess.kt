package com.bratemex.imageprocessing.matting

import android.graphics.Bitmap

/**
 * Turns a picture into the model's input: scaled to the input shape's width and height, channels in the
 * configured order (RGB or BGR), planes one after the other, each value normalised from 0..255 to -1..1.
 */
class Preprocess {
    lateinit var config: Config

    fun init(config: Config) {
        this.config = config
    }

    fun run(image: Bitmap): FloatArray {
        val h = config.inputShape[2].toInt()
        val w = config.inputShape[3].toInt()
        val scaled = Bitmap.createScaledBitmap(image, w, h, true)
        val pixels = IntArray(w * h)
        scaled.getPixels(pixels, 0, w, 0, 0, w, h)
        // The shifts pick channels out of ARGB ints (16 red, 8 green, 0 blue); BGR reverses the
        // order.
        val shifts = if (config.inputColorFormat.equals("BGR", true)) intArrayOf(0, 8, 16) else intArrayOf(16, 8, 0)
        val data = FloatArray(3 * w * h)
        for (c in 0 until 3) {
            for (i in pixels.indices) {
                // Example: 255 gives 1, 0 gives -1, and 128 gives about 0.004.
                data[c * w * h + i] = ((pixels[i] shr shifts[c]) and 0xff) / 127.5f - 1f
            }
        }
        return data
    }
}
