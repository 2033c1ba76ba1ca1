/*
 * Follows app start from FiringActivity: the answers to the privacy popup, the settings fetch from
 * Device.server, the optional splash page, and the agreement links that open WebActivity. Started
 * pages are followed with Device.next, which waits for the intent and builds the activity from it.
 * The last test checks that fixed resource numbers and library resource ids resolve in this build.
 */
package com.bratemex.imageprocessing

import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import com.bratemex.imageprocessing.activity.FiringActivity
import com.bratemex.imageprocessing.activity.MediationSplashActivity
import com.bratemex.imageprocessing.activity.WebActivity
import com.bratemex.imageprocessing.host.Device
import com.bratemex.imageprocessing.host.Device.tap
import com.bratemex.imageprocessing.host.Device.until
import com.callenor.manage.JoyUserManager
import com.callenor.manage.PrivacyUtils
import com.up.constant.UrlConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class StartTest : AppTest() {

    @Test
    fun agreeingFetchesTheSettingsAndLeadsToTheMainPage() {
        val firing = Robolectric.buildActivity(FiringActivity::class.java).setup().get()
        // Waits for the fetched settings. The page must still be open afterwards, waiting for the
        // user's answer.
        until { JoyUserManager.getGlobal() }
        assertFalse(firing.isFinishing)
        tap(firing, "同意")
        assertTrue(PrivacyUtils.isAgree())
        // The share address must come from the fetched settings.
        assertEquals("https://app-host.example/share", JoyUserManager.getGlobal()!!.shareUrl)
        Device.next(firing, MainActivity::class.java)
        // Once the main page has started, the start page must be finishing.
        assertTrue(firing.isFinishing)
    }

    @Test
    fun refusingThePrivacyPopupClosesTheApp() {
        val firing = Robolectric.buildActivity(FiringActivity::class.java).setup().get()
        // Refusing closes the page and leaves consent unset.
        tap(firing, "不同意")
        assertTrue(firing.isFinishing)
        assertFalse(PrivacyUtils.isAgree())
        // 6000 ms of looper time pass, and still no page may be started.
        Device.idle(6000)
        assertNull(shadowOf(firing).nextStartedActivity)
    }

    @Test
    fun aSplashIdInTheSettingsLeadsThroughTheSplashPageToTheMainPage() {
        // The server's settings get a splash id before start, and consent is saved beforehand.
        Device.server.settings.getAsJsonObject("gromore").addProperty("splashId", "splash-1")
        PrivacyUtils.savePrivacy(true)
        val firing = Robolectric.buildActivity(FiringActivity::class.java).setup().get()
        val splash = Device.next(firing, MediationSplashActivity::class.java)
        // The splash id reached the stored settings, and the splash page then hands over to the
        // main page.
        assertEquals("splash-1", JoyUserManager.getGlobal()!!.gromore.splashId)
        Device.next(splash, MainActivity::class.java)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun aLinkInThePrivacyTextOpensTheWebPageWithItsAddress() {
        val firing = Robolectric.buildActivity(FiringActivity::class.java).setup().get()
        val content = firing.window.decorView.findViewById<TextView>(R.id.content)
        val text = content.text as Spanned
        val link = text.getSpans(0, text.length, ClickableSpan::class.java)
        // The privacy text holds two clickable links, and the second covers the user agreement
        // title.
        assertEquals(2, link.size)
        assertEquals("《用户协议》", text.subSequence(text.getSpanStart(link[1]), text.getSpanEnd(link[1])).toString())
        // Clicking it starts WebActivity, whose WebView must load UrlConfig.userAgreement.
        link[1].onClick(content)
        val web = Device.next(null, WebActivity::class.java)
        assertEquals(UrlConfig.userAgreement, shadowOf(web.findViewById<android.webkit.WebView>(R.id.mWebView)).lastLoadedUrl)
    }

    @Test
    fun theWebPageLoadsTheAddressItIsGiven() {
        val intent = Intent(RuntimeEnvironment.getApplication(), WebActivity::class.java)
            .putExtra(WebActivity.webUrl, "https://example.org/agreement.html")
        // The address passed in the webUrl extra is the one the WebView loads.
        val web = Robolectric.buildActivity(WebActivity::class.java, intent).setup().get()
        assertEquals("https://example.org/agreement.html", shadowOf(web.findViewById<android.webkit.WebView>(R.id.mWebView)).lastLoadedUrl)
    }

    @Test
    fun committedResourceNumbersResolve() {
        val res = RuntimeEnvironment.getApplication().resources
        // The committed layout number must resolve to activity_main and equal
        // R.layout.activity_main.
        assertEquals("activity_main", res.getResourceEntryName(0x7f0b0032))
        assertEquals(R.layout.activity_main, 0x7f0b0032)
        assertTrue(res.getString(R.string.privacy).contains("《用户协议》"))
        // Library ids and attrs must resolve to their own entry names, and umid must be found
        // under the com.bratemex.compress package.
        assertEquals("view_tree_lifecycle_owner", res.getResourceEntryName(androidx.lifecycle.runtime.R.id.view_tree_lifecycle_owner))
        assertEquals("layoutManager", res.getResourceEntryName(androidx.recyclerview.R.attr.layoutManager))
        assertEquals(com.up.util.R.string.umid, res.getIdentifier("umid", "string", "com.bratemex.compress"))
    }
}
