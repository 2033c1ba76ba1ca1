/*
 * Wraps a Paddle Lite predictor for person matting. init builds it from Config and must succeed
 * before runModel. setInputImage stores the photo and background. runModel feeds Preprocess output
 * into input 0, runs the model, and passes output 0's scores to Visualize. The composed bitmap
 * stays in output until the next run.
 */
package com.bratemex.imageprocessing.matting

import android.content.Context
import android.graphics.Bitmap
import com.baidu.paddle.lite.MobileConfig
import com.baidu.paddle.lite.PaddlePredictor
import com.baidu.paddle.lite.PowerMode
import java.io.File

/**
 * Runs the person segmentation model on a picture and puts the person over a background.
 */
class Predictor {
    /**
     * True only after init created a predictor. It is readable from outside, so callers can skip
     * reloading.
     */
    var isLoaded = false
        private set
    private var paddle: PaddlePredictor? = null
    private lateinit var config: Config
    private var inputImage: Bitmap? = null
    private var background: Bitmap? = null
    private var output: Bitmap? = null

    fun init(context: Context, config: Config): Boolean {
        this.config = config
        val mobileConfig = MobileConfig()
        // The compiled model is loaded from the app's cache directory as modelPath plus ".nb", so
        // the file has to be there before init.
        mobileConfig.setModelFromFile(File(context.cacheDir, config.modelPath + ".nb").absolutePath)
        mobileConfig.setThreads(config.cpuThreadNum)
        // valueOf throws when cpuPowerMode is not the exact name of a PowerMode constant, so init
        // then throws instead of returning false.
        mobileConfig.setPowerMode(PowerMode.valueOf(config.cpuPowerMode))
        paddle = PaddlePredictor.createPaddlePredictor(mobileConfig)
        isLoaded = paddle != null
        return isLoaded
    }

    fun setInputImage(image: Bitmap, background: Bitmap) {
        inputImage = image
        this.background = background
    }

    /**
     * False when there is no picture or background to work on.
     */
    fun runModel(preprocess: Preprocess, visualize: Visualize): Boolean {
        val image = inputImage ?: return false
        val back = background ?: return false
        val predictor = paddle ?: return false
        val input = predictor.getInput(0)
        // Input 0 is resized to the configured shape, which has to match the length of the array
        // that Preprocess returns: 1 x 3 x h x w.
        input.resize(config.inputShape)
        input.setData(preprocess.run(image))
        if (!predictor.run()) return false
        val out = predictor.getOutput(0)
        val shape = out.shape()
        // The output shape is read as [n, c, h, w], so index 3 is the mask width and index 2 its
        // height. For example, [1, 2, 192, 192] gives a 192x192 mask.
        output = visualize.draw(image, back, out.floatData, shape[3].toInt(), shape[2].toInt())
        return true
    }

    fun outputImage(): Bitmap? = output
}
