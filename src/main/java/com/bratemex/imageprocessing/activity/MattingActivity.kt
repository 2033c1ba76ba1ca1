/*
 * Runs an on-device matting model on a picked photo and lays the cut-out over a chosen background.
 * onCreate registers for EventBus events, fetches background choices from the API for showBgList,
 * and builds the model config. Model loading and inference run on a background HandlerThread
 * through the sender handler, and their outcomes return to the main thread through the receiver
 * handler. A successful load opens the gallery, and a picked image starts inference over a plain
 * color background. Each later background event reruns inference on the same photo with the new
 * background, and every successful result is kept in outputImage and written to a timestamped
 * JPEG.
 */
package com.bratemex.imageprocessing.activity

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.view.View

import com.callenor.extension.addIntoComposite
import com.callenor.extension.switchThread
import com.callenor.extension.toast
import com.callenor.manage.JoyUserManager
import com.blankj.utilcode.util.ImageUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.data.util.MattingBgModel
import com.hjq.bar.TitleBar
import com.bratemex.imageprocessing.R
import com.bratemex.imageprocessing.matting.Config
import com.bratemex.imageprocessing.matting.Predictor
import com.bratemex.imageprocessing.matting.Preprocess
import com.bratemex.imageprocessing.matting.Utils
import com.bratemex.imageprocessing.matting.Visualize
import com.bratemex.imageprocessing.utils.ImageFileCompressEngine
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.luck.picture.lib.utils.GlideEngine
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.impl.LoadingPopupView
import com.evsarix.ApiFactory
import com.evsarix.BaseObserver
import com.up.constant.AppConstant
import com.up.constant.EventConstant
import com.up.event.EventBean
import com.up.util.UIHandler
import com.xinlan.imageeditlibrary.editimage.EditImageActivity

import java.io.File
import java.io.IOException

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class MattingActivity : EditImageActivity() {

    private lateinit var workSpace: View
    private lateinit var backBitmap: Bitmap
    /**
     * Path of the last picked photo. setBg reuses it to rerun matting when a new background
     * arrives, so startMatting has to set it before any background event is handled.
     */
    private var oldFilePath: String? = null
    /**
     * Latest model result. It stays null until the first successful run, and onRightClick saves it
     * to the album only for VIP users.
     */
    private var outputImage: Bitmap? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needed so that setBg receives background events; the matching unregister is in
        // onDestroy.
        EventBus.getDefault().register(this)
        workSpace = findViewById(R.id.work_space)
        initPreprocess()
        ApiFactory.getApi().mattingBg
            .switchThread()
            .subscribeWith(object : BaseObserver<List<MattingBgModel>>() {
                override fun onSuccess(data: List<MattingBgModel>) {
                    showBgList(data)
                }
            }).addIntoComposite(disposable)

    }

    /**
     * These objects are shared across threads: initPreprocess sets up config and preprocess on the
     * main thread, and the worker then uses them in onLoadModel and onRunModel.
     */
    private val config = Config()
    private val predictor = Predictor()
    private val preprocess = Preprocess()
    private val visualize = Visualize()


    /**
     * Request codes go only to sender and response codes only to receiver. The values 0 and 1
     * appear in both sets, but they never clash because each handler reads only its own set.
     */
    private val REQUEST_LOAD_MODEL = 0
    private val REQUEST_RUN_MODEL = 1
    private val RESPONSE_LOAD_MODEL_SUCCESSED = 0
    private val RESPONSE_LOAD_MODEL_FAILED = 1
    private val RESPONSE_RUN_MODEL_SUCCESSED = 2
    private val RESPONSE_RUN_MODEL_FAILED = 3
    /**
     * The worker thread is started on creation, so its looper exists by the time the sender
     * handler is built; it quits in onDestroy.
     */
    private val worker = HandlerThread("Predictor Worker").apply {
        start()
    }

    /**
     * Each dialog is built on its first show. It is shown on the main thread before its request is
     * sent and dismissed by receiver when the matching response arrives.
     */
    private val pbLoadModel by lazy {
        XPopup.Builder(this)
            .asLoading("正在初始化...")
    }

    private val pbRunModel by lazy {
        XPopup.Builder(this)
            .asLoading("图片提取中...")
    }

    private fun initPreprocess() {
        val modelPath = getString(R.string.MODEL_PATH_DEFAULT)
        // The thread count resource is parsed with parseInt, so a non-numeric value throws
        // NumberFormatException here.
        val cpuThreadNum = Integer.parseInt(getString(R.string.CPU_THREAD_NUM_DEFAULT))
        val cpuPowerMode = getString(R.string.LITE_POWER_NO_BIND)
        val inputColorFormat = getString(R.string.INPUT_COLOR_FORMAT_DEFAULT)
        val inputShape = Utils.parseLongsFromString(
            getString(R.string.INPUT_SHAPE_DEFAULT),
            ","
        )
        config.init(
            modelPath,
            cpuThreadNum,
            cpuPowerMode,
            inputColorFormat,
            inputShape
        )
        // Config has to be initialized before preprocess.init reads it. The load request is sent
        // last, so the worker sees a fully set-up config.
        preprocess.init(config)
        pbLoadModel.show()
        sender.sendEmptyMessage(REQUEST_LOAD_MODEL)
    }


    // Receives model results from the worker thread on the main thread
    private val receiver =
        object :
            Handler(Looper.getMainLooper()) {
            // Each response closes the dialog for its own request and then calls the matching
            // callback. The two failure codes also show a toast first.
            override fun handleMessage(msg: Message) {
                with(msg) {
                    when (what) {
                        RESPONSE_LOAD_MODEL_SUCCESSED -> {
                            pbLoadModel.dismiss()
                            onLoadModelSuccess()
                        }
                        RESPONSE_LOAD_MODEL_FAILED -> {
                            pbLoadModel.dismiss()
                            toast("模型加载失败")
                            onLoadModelFailed()
                        }
                        RESPONSE_RUN_MODEL_SUCCESSED -> {
                            pbRunModel.dismiss()
                            onRunModelSuccess()
                        }
                        RESPONSE_RUN_MODEL_FAILED -> {
                            pbRunModel.dismiss()
                            toast("模型运行失败")
                            onRunModelFailed()
                        }
                    }
                }
            }
        }

    // Loads and runs the model on the worker thread
    private val sender =
        object : Handler(worker.looper) {
            // Runs on the worker looper, so model loading and inference stay off the UI thread.
            // Every request is answered with exactly one response, which keeps the open dialog
            // paired with a dismiss.
            override fun handleMessage(msg: Message) {
                when (msg.what) {
                    REQUEST_LOAD_MODEL -> {
                        if (onLoadModel()) {
                            receiver.sendEmptyMessage(RESPONSE_LOAD_MODEL_SUCCESSED)
                        } else {
                            receiver.sendEmptyMessage(RESPONSE_LOAD_MODEL_FAILED)
                        }
                    }
                    REQUEST_RUN_MODEL -> {
                        if (onRunModel()) {
                            receiver.sendEmptyMessage(RESPONSE_RUN_MODEL_SUCCESSED)
                        } else {
                            receiver.sendEmptyMessage(RESPONSE_RUN_MODEL_FAILED)
                        }
                    }
                }
            }
        }

    fun onLoadModelSuccess() {
        // open the gallery to pick the image to process
        UIHandler.get().post {
            openPicture()
        }
    }

    private fun openPicture() {
        PictureSelector.create(this)
            .openGallery(SelectMimeType.ofImage())
            .setImageEngine(GlideEngine.createGlideEngine())
            .setCompressEngine(ImageFileCompressEngine())
            .isGif(false)
            .isDisplayCamera(true)
            .setSelectionMode(SelectModeConfig.SINGLE)
            .isDirectReturnSingle(true)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>?) {
                    // Only the first item is used because the picker is in single selection mode.
                    // The default background is painted before matting, so backBitmap is
                    // initialized by the time startMatting reads it.
                    result?.getOrNull(0)?.let {

                        showBackImage(Color.parseColor("#ffdaaa"))
                        startMatting(it.realPath)
                    }
                    // A null or empty result ends the activity, just as cancelling does.
                    if (result == null || result.getOrNull(0) == null) {
                        toast("没有选择图片")
                        finish()
                    }
                }

                override fun onCancel() {
                    finish()
                }
            })
    }


    override fun onRightClick(titleBar: TitleBar?) {
        super.onRightClick(titleBar)
        if (JoyUserManager.isVip()) {
            ImageUtils.save2Album(outputImage, Bitmap.CompressFormat.PNG)
        }
    }

    private fun startMatting(filePath: String) {
        // The path is stored before decoding, so a later background change can rerun on the same
        // photo even if this attempt does nothing.
        oldFilePath = filePath
        try {
            val bitmap = ImageUtils.getBitmap(filePath)
            backBitmap.let {
                // If the image can't be decoded or the model isn't loaded yet, nothing is sent and
                // no dialog is shown, so no spinner is left waiting for a response.
                if (bitmap != null && predictor.isLoaded) {
                    predictor.setInputImage(bitmap, it)
                    pbRunModel.show()
                    sender.sendEmptyMessage(REQUEST_RUN_MODEL)
                }
            }
        } catch (e: IOException) {
            toast("图片加载失败")
            e.printStackTrace()
        }
    }

    @Subscribe
    fun setBg(eventBean: EventBean) {
        // Only background events carry a background image to load; other codes are ignored.
        if (eventBean.code == EventConstant.KEY_MATTINGBG) {
            Glide.with(this)
                .asBitmap()
                .load(eventBean.data)
                .into(object : SimpleTarget<Bitmap?>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap?>?
                    ) {
                        // Replacing the background and rerunning on the stored photo lets the user
                        // switch backgrounds without picking the image again.
                        backBitmap = resource
                        startMatting(oldFilePath!!)
                    }

                })

        }
    }

    private fun showBackImage(color: Int) {
        // Builds a 500 x 500 ARGB_8888 bitmap filled with the given color, used as the default
        // background.
        backBitmap = Bitmap.createBitmap(500, 500, Bitmap.Config.ARGB_8888)
        backBitmap.let {
            val canvas = Canvas(it)
            canvas.drawColor(color)
            it.let { canvas.drawBitmap(it, 0f, 0f, null) }
        }
    }


    fun onLoadModel(): Boolean {
        return predictor.init(
            this,
            config
        )
    }

    fun onRunModel(): Boolean {
        // The isLoaded check short-circuits, so runModel is never reached on an unloaded predictor
        // and the call reports failure instead.
        return predictor.isLoaded && predictor.runModel(preprocess, visualize)
    }

    fun onRunModelSuccess() {
        // save the matting result and pass its path on
        outputImage = predictor.outputImage()
        val file =
            File(AppConstant.mattingPath + System.currentTimeMillis() + ".jpeg")
        if (ImageUtils.save(
                predictor.outputImage(),
                file,
                Bitmap.CompressFormat.JPEG
            )
        ) {
            // getData receives the path only when the save returns true; on a failed save,
            // outputImage is still updated.
            getData(file.absolutePath)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // quit drops any requests still queued on the worker, so no load or inference begins after
        // the activity is gone.
        worker.quit()
    }

    fun onLoadModelFailed() {

    }

    fun onRunModelFailed() {

    }
}
