/*
 * Base activity that the app's screens extend to share window setup, title bar handling and
 * lifecycle housekeeping. onCreate calls AutoSizeHelper.check before the framework setup and marks
 * the window secure. On each start, onStart looks up a TitleBar in the content view, sends its
 * clicks back to this activity and, when enabled, applies the cached immersive status bar config
 * around it. Every getResources call reapplies the density adjustment, and resume and pause are
 * reported to the analytics agent. The shared CompositeDisposable is cleared on destroy.
 */
package com.callenor

import android.content.Intent
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.callenor.inter.TitleBarAction
import com.callenor.manage.InterstitialManage
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.gyf.immersionbar.ImmersionBar
import com.hjq.bar.TitleBar
import com.umeng.analytics.MobclickAgent
import com.up.util.AutoSizeHelper
import com.up.util.UIHandler
import io.reactivex.disposables.CompositeDisposable
import me.jessyan.autosize.AutoSizeCompat

open class BaseActivity : AppCompatActivity(), TitleBarAction {
    /**
     * Created on first access from whichever activity is on top at that moment, which is not
     * necessarily this one.
     */
    val interstitial by lazy { InterstitialManage(ActivityUtils.getTopActivity()) }
    val TAG by lazy { javaClass.simpleName }
    /**
     * Subclasses add their subscriptions here, and onDestroy clears them.
     */
    val disposable by lazy { CompositeDisposable() }
    private var titleBar: TitleBar? = null

    // 状态栏字体是否为深色
    open fun isStatusBarDarkFont(): Boolean {
        return true;
    }

///////////////////////////////////////////////////////////////////////////
// protected open 区
///////////////////////////////////////////////////////////////////////////

    /**
     * 是否使用沉浸式状态栏
     */
    protected open fun isStatusBarEnabled(): Boolean {
        return true
    }
///////////////////////////////////////////////////////////////////////////
// 内部属性及方法
///////////////////////////////////////////////////////////////////////////

    /**
     * 初始化 immersion bar
     */
    private var immersionBar: ImmersionBar? = null
    /**
     * Builds the config once through createStatusBarConfig and reuses it, so an override of
     * createStatusBarConfig decides what gets cached.
     */
    open fun getStatusBarConfig(): ImmersionBar {
        if (immersionBar == null) {
            immersionBar = createStatusBarConfig()
        }
        return immersionBar!!
    }

    /**
     * 初始化沉浸式状态栏
     */
    protected open fun createStatusBarConfig(): ImmersionBar {
        return ImmersionBar.with(this)
            .statusBarDarkFont(isStatusBarDarkFont())
            .autoDarkModeEnable(true, 0.2f)
    }

    /**
     * The lookup is cached only once it finds a bar, so a null result is retried on the next call,
     * for example after setContentView.
     */
    override fun getTitleBar(): TitleBar? {
        if (titleBar == null) {
            titleBar = obtainTitleBar(getContentView())
        }
        return titleBar
    }

    open fun getContentView(): ViewGroup? {
        return findViewById<View>(Window.ID_ANDROID_CONTENT) as ViewGroup?
    }

    /**
     * The string resource is routed to the title bar rather than the window title, so nothing is
     * shown when no TitleBar is found.
     */
    override fun setTitle(id: Int) {
        setTitle(getString(id))
    }

    override fun setTitle(title: CharSequence?) {
        getTitleBar()?.setTitle(title)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AutoSizeHelper.check(this)
        super.onCreate(savedInstanceState)
        // FLAG_SECURE keeps the window's contents out of screenshots and non-secure displays.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE
        )
    }

    override fun onStart() {
        super.onStart()
        // 初始化标题栏
        val titleBar = getTitleBar()
        // This runs on every start, so the listener and status bar setup are applied again when
        // the activity returns from the background.
        titleBar?.setOnTitleBarListener(this)
        // 初始化沉浸式状态栏
        if (isStatusBarEnabled()) {
            getStatusBarConfig().init()
            titleBar?.let { ImmersionBar.setTitleBar(this, it) }
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replaces the stored intent so that later getIntent calls see the newest extras instead
        // of the ones from the original launch.
        setIntent(intent)
    }

    override fun onLeftClick(titleBar: TitleBar?) {
        super.onLeftClick(titleBar)
        // The title bar's left button acts like the system back action.
        onBackPressed()
    }

    override fun getResources(): Resources {
        val resources = super.getResources()
        // Off the main thread, the density update is only posted, so this call returns the
        // resources before they are adjusted.
        if (Looper.myLooper() !== Looper.getMainLooper()) {
            UIHandler.get().runOnUiThread {
                AutoSizeHelper.adapterDensity(this, resources)
                AutoSizeCompat.autoConvertDensityOfGlobal(resources) }
        }
        else{
            AutoSizeHelper.adapterDensity(this, resources)
            AutoSizeCompat.autoConvertDensityOfGlobal(resources) }
        return resources
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this);
        Log.d("LiXiang", "onResume: " + javaClass.getCanonicalName())
    }


    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this);
    }

    override fun finish() {
        super.finish()
        KeyboardUtils.hideSoftInput(this)
    }
    override fun onDestroy() {
        super.onDestroy()
        // clear disposes the pending subscriptions, so their callbacks no longer reach a destroyed
        // activity.
        disposable.clear()
    }
}
