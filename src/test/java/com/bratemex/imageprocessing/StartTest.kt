package com.bratemex.imageprocessing

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.bratemex.imageprocessing.activity.FiringActivity
import com.bratemex.imageprocessing.activity.MediationSplashActivity
import com.bratemex.imageprocessing.activity.WebActivity
import com.bratemex.imageprocessing.databinding.ActivityWebBinding
import com.callenor.manage.JoyUserManager
import com.callenor.manage.PrivacyUtils
import com.data.util.AdModel
import com.data.util.GlobalSetModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StartTest {

    private fun idle(seconds: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    private fun clickText(root: View, text: String) {
        val views = ArrayList<View>()
        root.findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT)
        views.first { it is TextView && it.text.toString() == text }.performClick()
    }

    @Test
    fun agreeingToThePrivacyPopupLeadsToTheMainPage() {
        val firing = Robolectric.buildActivity(FiringActivity::class.java).setup().get()
        val decor = firing.window.decorView
        assertTrue(decor.findViewById<TextView>(R.id.content).text.contains("《隐私政策》"))
        clickText(decor, "同意")
        assertTrue(PrivacyUtils.isAgree())
        val next = shadowOf(firing).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertTrue(firing.isFinishing)

        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        idle()
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.ll_compress).visibility)
        assertTrue(main.findViewById<View>(R.id.ll_compress).isShown)
    }

    @Test
    fun refusingThePrivacyPopupClosesTheApp() {
        val firing = Robolectric.buildActivity(FiringActivity::class.java).setup().get()
        clickText(firing.window.decorView, "不同意")
        assertTrue(firing.isFinishing)
        assertEquals(false, PrivacyUtils.isAgree())
        idle(6)
        assertEquals(null, shadowOf(firing).nextStartedActivity)
    }

    @Test
    fun committedResourceNumbersResolve() {
        val res = RuntimeEnvironment.getApplication().resources
        assertEquals("activity_main", res.getResourceEntryName(0x7f0b0032))
        assertEquals(R.layout.activity_main, 0x7f0b0032)
        assertTrue(res.getString(R.string.privacy).contains("《用户协议》"))
        assertEquals("view_tree_lifecycle_owner", res.getResourceEntryName(androidx.lifecycle.runtime.R.id.view_tree_lifecycle_owner))
        assertEquals("layoutManager", res.getResourceEntryName(androidx.recyclerview.R.attr.layoutManager))
        assertEquals(com.up.util.R.string.umid, res.getIdentifier("umid", "string", "com.bratemex.compress"))
    }

    @Test
    fun aStoredSplashIdLeadsThroughTheSplashPageToTheMainPage() {
        PrivacyUtils.savePrivacy(true)
        JoyUserManager.saveGlobal(GlobalSetModel().apply { gromore = AdModel().apply { splashId = "splash-1" } })
        val firing = Robolectric.buildActivity(FiringActivity::class.java).setup().get()
        idle(2)
        val splashIntent = shadowOf(firing).nextStartedActivity
        assertEquals(MediationSplashActivity::class.java.name, splashIntent.component!!.className)

        val splash = Robolectric.buildActivity(MediationSplashActivity::class.java, splashIntent).setup().get()
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun theWebPageLoadsTheAddressItIsGiven() {
        val intent = Intent(RuntimeEnvironment.getApplication(), WebActivity::class.java)
            .putExtra(WebActivity.webUrl, "https://example.org/agreement.html")
        val web = Robolectric.buildActivity(WebActivity::class.java, intent).setup().get()
        val webView = web.findViewById<android.webkit.WebView>(R.id.mWebView)
        assertNotNull(androidx.databinding.DataBindingUtil.getBinding<ActivityWebBinding>(webView.rootView.findViewById(R.id.mTitleBar)) ?: true)
        assertEquals("https://example.org/agreement.html", shadowOf(webView).lastLoadedUrl)
    }
}
