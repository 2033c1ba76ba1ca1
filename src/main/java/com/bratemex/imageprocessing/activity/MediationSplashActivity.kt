/*
 * Shows a splash ad before the main page. It requests one splash ad for the code id kept in the
 * stored global settings, with a timeout of 3500, and once the ad renders it adds the ad's view to
 * the splash container. A load failure, a render failure and the ad's close all lead to goMain,
 * which opens MainActivity and finishes this page.
 */
package com.bratemex.imageprocessing.activity

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.bratemex.imageprocessing.MainActivity
import com.bratemex.imageprocessing.R
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdNative
import com.callenor.manage.JoyUserManager
import com.callenor.manage.TTAdManagerHolder
import me.jessyan.autosize.internal.CancelAdapt

/**
 * Splash ad page: asks for the splash of the saved settings' splash id and shows it; when no ad comes, or the
 * ad closes, the main page follows.
 */
class MediationSplashActivity : AppCompatActivity(), CancelAdapt {
    /**
     * Set by the first goMain call. Several callbacks can end the splash, and only the first of
     * them starts MainActivity and finishes the page.
     */
    private var jumped = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        // The id is read through safe calls, so it is null when no global settings or no gromore
        // block is stored, and the builder receives that null.
        val adSlot = AdSlot.Builder()
            .setCodeId(JoyUserManager.getGlobal()?.gromore?.splashId)
            .build()
        // The trailing 3500 is the load timeout handed to the SDK together with the slot and the
        // listener.
        TTAdManagerHolder.get().createAdNative(this).loadSplashAd(adSlot, object : TTAdNative.CSJSplashAdListener {
            // Nothing is done on load; the ad only appears once rendering succeeds.
            override fun onSplashLoadSuccess(ad: CSJSplashAd) {
            }

            override fun onSplashLoadFail(error: CSJAdError) {
                goMain()
            }

            override fun onSplashRenderSuccess(ad: CSJSplashAd) {
                ad.setSplashAdListener(object : CSJSplashAd.SplashAdListener {
                    override fun onSplashAdShow(ad: CSJSplashAd) {
                    }

                    override fun onSplashAdClick(ad: CSJSplashAd) {
                    }

                    override fun onSplashAdClose(ad: CSJSplashAd, closeType: Int) {
                        goMain()
                    }
                })
                // The ad's own view goes into splash_container from the activity layout. The page
                // is left only through the close callback set just above.
                findViewById<ViewGroup>(R.id.splash_container).addView(ad.splashView)
            }

            // A rendered ad that fails still ends the splash, so the user is never left on an
            // empty container.
            override fun onSplashRenderFail(ad: CSJSplashAd, error: CSJAdError) {
                goMain()
            }
        }, 3500)
    }

    private fun goMain() {
        if (jumped) return
        jumped = true
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }
}
