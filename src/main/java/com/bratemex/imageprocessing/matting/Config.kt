package com.bratemex.imageprocessing.matting

/**
 * Settings of the person segmentation model: where it is, how it runs and the input it takes.
 * inputShape is [1, 3, height, width].
 */
class Config {
    var modelPath = ""
    var cpuThreadNum = 1
    var cpuPowerMode = ""
    var inputColorFormat = ""
    /**
     * Empty until init runs; Preprocess and Predictor index it, so init must come before them.
     */
    var inputShape = LongArray(0)

    fun init(modelPath: String, cpuThreadNum: Int, cpuPowerMode: String, inputColorFormat: String, inputShape: LongArray) {
        this.modelPath = modelPath
        this.cpuThreadNum = cpuThreadNum
        this.cpuPowerMode = cpuPowerMode
        this.inputColorFormat = inputColorFormat
        this.inputShape = inputShape
    }
}
