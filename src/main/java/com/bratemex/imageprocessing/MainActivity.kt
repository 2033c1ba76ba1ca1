/*
 * Home screen that shows the side drawer and the image-tool entries, and routes each entry either
 * to another page by path or to an in-place crop flow. The activity registers on the default
 * EventBus in initData and unregisters in onDestroy, and it starts an update check on startup.
 * Each onResume redraws the avatar from the current login state. For cropping, openPicture opens a
 * single-image picker with a crop engine. The cut path of the first result goes to saveCrop, which
 * writes the image to the album on a background thread while a loading popup is shown.
 */
package com.bratemex.imageprocessing

import android.util.Log
import androidx.core.view.GravityCompat
import com.callenor.BaseMainActivity
import com.callenor.extension.addIntoComposite
import com.callenor.extension.switchThread
import com.callenor.manage.JoyUserManager
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.ThreadUtils
import com.data.util.UpdateBean
import com.bratemex.imageprocessing.cropList.ImageFileCropEngine
import com.bratemex.imageprocessing.cropList.MeOnMediaEditInterceptListener
import com.bratemex.imageprocessing.databinding.ActivityMainBinding
import com.bratemex.imageprocessing.utils.UpdateUtils
import com.luck.picture.lib.animators.AnimationType
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.luck.picture.lib.utils.GlideEngine
import com.lxj.xpopup.XPopup
import com.evsarix.ApiFactory
import com.evsarix.BaseObserver
import com.up.constant.EventConstant
import com.up.event.EventBean
import com.up.util.GlideUtil
import com.up.util.PageHelper
import com.up.util.TPAppUtils
import java.io.File
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class MainActivity : BaseMainActivity<ActivityMainBinding>() {

    override fun getViewBinding(): ActivityMainBinding {
        return ActivityMainBinding.inflate(layoutInflater)
    }

    /**
     * Registering here pairs with the unregister in onDestroy, so the default bus stops holding
     * this activity once it is destroyed.
     */
    override fun initData() {
        EventBus.getDefault().register(this)
        checkUpdate()
    }

    override fun initListener() {
        // The avatar doubles as the drawer toggle and opens the drawer from the start edge.
        binding.ivAvatar.setOnClickListener {
            binding.drawerlayoutDrawer.openDrawer(GravityCompat.START)
        }

        binding.llVipCenter.setOnClickListener {
            PageHelper.showActivity("/app/VipActivity")
        }

        binding.llPuzzle.setOnClickListener {
            PageHelper.showActivity("/puzzle/PuzzleActivity")
        }

        // Crop is the only entry handled inside this activity; every other entry opens another
        // page through PageHelper.showActivity with a route path.
        binding.llCrop.setOnClickListener {
            openPicture()
        }

        binding.llCompress.setOnClickListener {
            PageHelper.showActivity("/app/PictureCompressActivity")
        }

        binding.llFormat.setOnClickListener {
            PageHelper.showActivity("/app/PictureFormatActivity")
        }

        binding.llScale.setOnClickListener {
            PageHelper.showActivity("/app/PictureScaleActivity")
        }

        binding.llMatting.setOnClickListener {
            PageHelper.showActivity("/app/MattingActivity")
        }
    }

    /**
     * Login state is re-read each time the screen returns, so a login or logout done on another
     * page shows up here. If the user is logged in but getUserInfo returns null, the current image
     * is left unchanged.
     */
    override fun onResume() {
        super.onResume()
        if (JoyUserManager.isLogin()) {
            val user = JoyUserManager.getUserInfo()
            if (user != null) {
                GlideUtil.load(this, user.headUrl, binding.ivAvatar)
            }
        } else {
            binding.ivAvatar.setImageResource(com.up.basemodel.R.drawable.default_avatar)
        }
    }

    private fun openPicture(){
        // Selection is single and capped at one, and isDirectReturnSingle returns as soon as that
        // one image is picked. GIFs are left out by isGif(false) and are also listed as skipped
        // for cropping. Crop and the edit interceptor share the sandbox path and options from
        // ImageFileCropEngine.
        PictureSelector.create(this)
            .openGallery(SelectMimeType.ofImage())
            .setImageEngine(GlideEngine.createGlideEngine())
            .setCropEngine(ImageFileCropEngine())
            .setEditMediaInterceptListener(MeOnMediaEditInterceptListener(ImageFileCropEngine.getSandboxPath(), ImageFileCropEngine.buildOptions()))
            .isPageSyncAlbumCount(true)
            .setQueryFilterListener {
                false
            }
            .setSelectionMode(SelectModeConfig.SINGLE)
            .isDisplayTimeAxis(true)
            .isPageStrategy(true)
            .isDisplayCamera(false)
            .isOpenClickSound(false)
            .setSkipCropMimeType(PictureMimeType.ofGIF())
            .isFastSlidingSelect(true)
            .isWithSelectVideoImage(true)
            .isPreviewFullScreenMode(true)
            .isPreviewZoomEffect(true)
            .isPreviewImage(true)
            .isMaxSelectEnabledMask(true)
            .isDirectReturnSingle(true)
            .setMaxSelectNum(1)
            .setMaxVideoSelectNum(1)
            .setRecyclerAnimationMode(AnimationType.DEFAULT_ANIMATION)
            .isGif(false)
            .forResult(object :OnResultCallbackListener<LocalMedia>{
                override fun onResult(result: ArrayList<LocalMedia>?) {
                    Log.d(TAG, "onResult: ")
                    // Only the first item's cutPath is used. A null or empty result, or an item
                    // with no cut path, saves nothing.
                    result?.getOrNull(0)?.cutPath?.let {
                        saveCrop(it)
                    }
                }

                override fun onCancel() {

                }

            })
    }
    /**
     * The bitmap is decoded from the path and saved on the single-thread executor, so the main
     * thread stays free. The loading popup is dismissed in both onSuccess and onFail so that it
     * cannot stay on screen. The saved File is not used.
     */
    private fun saveCrop(savePath: String) {
        val savePop = XPopup.Builder(this).asLoading("图片正在保存中").show()
        ThreadUtils.executeBySingle(object : ThreadUtils.SimpleTask<File>() {
            override fun doInBackground(): File? {
                return TPAppUtils.save2Album(ImageUtils.getBitmap(savePath))
            }

            override fun onSuccess(result: File?) {
                savePop.dismiss()
            }

            override fun onFail(t: Throwable) {
                super.onFail(t)
                savePop.dismiss()
            }
        })
    }

    /**
     * With no thread mode given, EventBus calls this on the posting thread. Only the user-info
     * refresh code is acted on, and it calls getUserInfo.
     */
    @Subscribe
    fun handleEvent(eventBean: EventBean) {
        // Other codes are ignored.
        when (eventBean.code) {
            EventConstant.KEY_USERINFO_REFRESH -> { //更新用户信息
                getUserInfo()
            }

        }
    }

    //更新
    private fun checkUpdate() {

        // A null response is ignored. handleUpdate runs only when forcedVersion exceeds the
        // installed version code: forced 12 against installed 10 triggers it, while forced 10
        // against installed 10 does nothing.
        val observer = ApiFactory.getApi().checkUpdate()
            .switchThread()
            .subscribeWith(object : BaseObserver<UpdateBean?>() {
                override fun onSuccess(bean: UpdateBean?) {
                    if (null == bean) {
                        return
                    }
                    if (bean.forcedVersion > AppUtils.getAppVersionCode()) {
                        UpdateUtils.handleUpdate(bean)
                    }
                }
            })
        // The subscription is added to the inherited disposable container so that it can be
        // disposed along with the activity.
        observer.addIntoComposite(disposable)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
