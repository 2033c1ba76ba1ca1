/*
 * Checks rules that sit below the pages: caching of API answers, error reporting, when ads are
 * requested, what the shared dialogs show and answer, and the plain helpers for bitmaps, money,
 * MIME types, users, device ids and categories. Network tests call ApiFactory against
 * Device.server and count the requests it records, so a cache hit shows up as a request that never
 * arrived. Pages that get opened are read from the application's started intents through opened().
 * Toasts are read through Device.toast after the main looper has run.
 */
package com.bratemex.imageprocessing

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.bratemex.imageprocessing.activity.LoginActivity
import com.bratemex.imageprocessing.activity.VipActivity
import com.bratemex.imageprocessing.host.Device
import com.bratemex.imageprocessing.host.Device.tap
import com.bratemex.imageprocessing.host.Device.until
import com.bratemex.imageprocessing.utils.HomeClassifyEnum
import com.callenor.BaseFragment
import com.callenor.BaseViewModel
import com.callenor.dialog.ConfirmDialog
import com.callenor.dialog.OrderUsePop
import com.callenor.inter.OnDialogClickListener
import com.callenor.manage.InterstitialManage
import com.callenor.manage.JoyUserManager
import com.callenor.manage.PrivacyUtils
import com.callenor.manage.TTAdManagerHolder
import com.data.util.AdModel
import com.data.util.DialogBean
import com.data.util.GlobalSetModel
import com.data.util.LoginBean
import com.data.util.UserBean
import com.evsarix.ApiException
import com.evsarix.ApiFactory
import com.evsarix.BaseObserver
import com.evsarix.ExceptionHandler
import com.evsarix.NetworkCacheUtils
import com.evsarix.interceptor.CacheInterceptor
import com.bratemex.imageprocessing.dialog.MainDrawerPop
import com.lxj.xpopup.XPopup
import com.up.constant.EventConstant
import com.up.event.EventBean
import com.up.util.BitmapUtils
import com.up.util.ImageUtils
import com.up.util.TPAppUtils
import com.up.util.TelephoneUtil
import okhttp3.ResponseBody.Companion.toResponseBody
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import retrofit2.HttpException
import retrofit2.Response
import java.io.File

class RulesTest : AppTest() {
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Waits for the next intent started from the application and returns its class name. Each call
     * consumes one intent, so two checks need two starts.
     */
    private fun opened() = until { shadowOf(app).nextStartedActivity }.component!!.className

    // network rules

    @Test
    fun aNeedCacheCallIsAnsweredFromTheCacheUntilTheSettingsTimeChanges() {
        // Fetches sizes with argument 0 through the full client stack and blocks until the first
        // item arrives.
        fun sizes() = ApiFactory.getApi().getAllPicTureSize(0).blockingFirst().data.map { it.name }
        // Counts how often the server saw this path. Answers served from the cache are not
        // counted.
        fun served() = Device.server.requests.count { it == "v1/getAllPicTureSize" }
        assertEquals(listOf("一寸", "二寸"), sizes())
        assertEquals(listOf("一寸", "二寸"), sizes())
        // Two calls but one request, so the second answer came from the cache.
        assertEquals(1, served())
        // Saving settings with a new update time sends the next call to the server again, so the
        // count rises to 2.
        JoyUserManager.saveGlobal(GlobalSetModel().apply { upDataTime = "2027-01-01" })
        sizes()
        assertEquals(2, served())
        // Saving the same time again does not invalidate the cache, so the count stays at 2.
        JoyUserManager.saveGlobal(GlobalSetModel().apply { upDataTime = "2027-01-01" })
        sizes()
        assertEquals(2, served())
        // A different argument is a separate cache entry and reaches the server, making 3.
        ApiFactory.getApi().getAllPicTureSize(1).blockingFirst()
        assertEquals(3, served())
    }

    @Test
    fun anErrorStatusIsNotCached() {
        // CacheInterceptor is added first so it sees the 503 built by the second interceptor. That
        // response's body reads like a success, so only the status can keep it out of the cache.
        val busy = okhttp3.OkHttpClient.Builder().addInterceptor(CacheInterceptor()).addInterceptor { chain ->
            okhttp3.Response.Builder().request(chain.request()).protocol(okhttp3.Protocol.HTTP_1_1).code(503).message("busy")
                .body("{\"code\":200,\"message\":\"success\",\"data\":[]}".toResponseBody()).build()
        }.build()
        // The second interceptor never calls proceed, so no request reaches the server. close()
        // releases the body.
        busy.newCall(okhttp3.Request.Builder().url(Device.server.domain() + "v1/getAllPicTureSize").build()).execute().close()
        assertTrue(NetworkCacheUtils.getNetworkCache().networkCache.isEmpty())
    }

    @Test
    fun anErrorCodeReachesOnErrorAndALoginCodeOpensTheLoginPage() {
        home()
        // Waits until the app reports a login, then logs out so the next call runs with an empty
        // token.
        until { JoyUserManager.isLogin().takeIf { it } }
        JoyUserManager.logout()
        var error: Throwable? = null
        // onError records the throwable and still calls super, so both the code and the app's own
        // handling (toast and login page) can be checked.
        ApiFactory.getApi().logoff().blockingSubscribe(object : BaseObserver<Any>() {
            override fun onSuccess(response: Any) {}
            override fun onError(e: Throwable) {
                error = e
                super.onError(e)
            }
        })
        // The logged-out call ends as an ApiException with errcode 401.
        assertEquals(401, (error as ApiException).errcode)
        Device.idle()
        assertEquals("请先登录", Device.toast())
        assertEquals(LoginActivity::class.java.name, opened())
        // Code 10002 opens the login page just as 401 does.
        ExceptionHandler.handleException(ApiException(10002, "登录已过期"))
        assertEquals(LoginActivity::class.java.name, opened())
        // Other codes, such as 500, start no page even after 500 ms of looper time.
        ExceptionHandler.handleException(ApiException(500, "服务器忙"))
        Device.idle(500)
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun anHttpErrorBodyIsParsed() {
        val body = "{\"code\":503,\"message\":\"服务维护中\"}".toResponseBody()
        // The HttpException's error body is parsed, and its message field becomes the toast.
        object : BaseObserver<Any>() { override fun onSuccess(response: Any) {} }.onError(HttpException(Response.error<Any>(503, body)))
        Device.idle()
        assertEquals("服务维护中", Device.toast())
        // A ConnectException carries no body, so a fixed network message is shown instead.
        object : BaseObserver<Any>() { override fun onSuccess(response: Any) {} }.onError(java.net.ConnectException())
        Device.idle()
        assertEquals("网络有点差，请稍后重试", Device.toast())
    }

    // ads

    @Test
    fun theInterstitialIsAskedForOnlyForNonVipUsersWithAnId() {
        JoyUserManager.saveGlobal(GlobalSetModel().apply { gromore = AdModel().apply { interstitialId = "inter-1" } })
        val top = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Counts log lines under the tag InterstitialManage that start with show:1----, each taken
        // as one ad request.
        fun asked() = ShadowLog.getLogsForTag("InterstitialManage").count { it.msg.startsWith("show:1----") }
        val before = asked()
        InterstitialManage(top).show()
        assertEquals(before + 1, asked())
        // After a login with vipType 2, show() must log no further request.
        JoyUserManager.saveLogin(LoginBean().apply { token = "t"; user = UserBean().apply { vipType = 2 } })
        InterstitialManage(top).show()
        assertEquals(before + 1, asked())
    }

    @Test
    fun theRewardVideoSaysSoWhenNoAdComes() {
        val top = home()
        JoyUserManager.saveGlobal(GlobalSetModel().apply { gromore = AdModel().apply { rewardId = "reward-1" } })
        // OrderUsePop of type 1. A reward id is set but no ad arrives, so the ad button must end
        // in a toast.
        XPopup.Builder(top).asCustom(OrderUsePop(top, "本功能需要开通会员", null, 1)).show()
        assertEquals("本功能需要开通会员", (Device.find(top.window.decorView, "本功能需要开通会员") as TextView).text)
        tap(top, "看个广告")
        until { Device.toast()?.takeIf { it == "暂无广告" } }
        // The other button must open VipActivity.
        tap(top, "开通会员")
        assertEquals(VipActivity::class.java.name, opened())
    }

    @Test
    fun theAdSdkStartsOnlyWithAnAppIdAndOnce() {
        val started = ArrayList<Int>()
        // Records only events with code KEY_TTADSDK, each one marking an SDK start.
        val listener = object { @Subscribe fun on(e: EventBean) { if (e.code == EventConstant.KEY_TTADSDK) started.add(e.code) } }
        EventBus.getDefault().register(listener)
        // sInit is reset so that an earlier start cannot hide this one.
        TTAdManagerHolder.sInit = false
        JoyUserManager.saveGlobal(GlobalSetModel().apply { gromore = AdModel() })
        TTAdManagerHolder.init(app)
        // With no app id, init leaves sInit false.
        assertFalse(TTAdManagerHolder.sInit)
        JoyUserManager.saveGlobal(GlobalSetModel().apply { gromore = AdModel().apply { appid = "app-1" } })
        // Two inits with an app id must post only one event between them.
        TTAdManagerHolder.init(app)
        TTAdManagerHolder.init(app)
        assertEquals(1, started.size)
    }

    // dialogs

    @Test
    fun confirmDialogShowsItsTextsAndAnswers() {
        val top = home()
        val answers = ArrayList<String>()
        val listener = object : OnDialogClickListener {
            override fun onConfirm() { answers.add("confirm") }
            override fun onCancel() { answers.add("cancel") }
        }
        // The title, the text and both button labels come from the bean.
        val bean = DialogBean().apply { title = "提示"; description = "确定删除吗"; cancel = "再想想"; confirm = "删除" }
        XPopup.Builder(top).asCustom(ConfirmDialog(top, bean, listener)).show()
        assertTrue(Device.find(top.window.decorView, "确定删除吗") != null)
        // Tapping the confirm label calls onConfirm. A second dialog is then shown for the cancel
        // label.
        tap(top, "删除")
        XPopup.Builder(top).asCustom(ConfirmDialog(top, bean, listener)).show()
        tap(top, "再想想")
        assertEquals(listOf("confirm", "cancel"), answers)
        // Device.find returns only shown views, so null means the dialog text is gone after the
        // answer.
        assertNull(Device.find(top.window.decorView, "确定删除吗"))
    }

    @Test
    fun orderPopupTextDependsOnItsType() {
        val top = home()
        XPopup.Builder(top).asCustom(OrderUsePop(top, "a", null, 200)).show()
        // Type 200 shows a different ad label from the one seen with type 1.
        assertTrue(Device.find(top.window.decorView, "看个广告（新用户）") != null)
    }

    @Test
    fun drawerPopupRowsOpenTheirPages() {
        val top = home()
        XPopup.Builder(top).asCustom(MainDrawerPop(top, null)).show()
        // FIND_VIEWS_WITH_TEXT matches any view whose text contains the word, ignoring case, so
        // several rows may match. The last one is clicked.
        val rows = top.window.decorView.findViewsWith("设置")
        rows.last().performClick()
        assertEquals("com.bratemex.imageprocessing.activity.SettingActivity", opened())
    }

    /**
     * Collects every view under this one whose text contains the given text.
     */
    private fun View.findViewsWith(text: String) = ArrayList<View>().also { findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }

    // public helpers

    @Test
    fun bitmapHelpersScaleEachAxisAndKeepThePixelSize() {
        val source = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        // Resizing 200x100 to 100x100 scales each axis on its own: the width is halved and the
        // height stays.
        val resized = BitmapUtils.resizeBitmap(source, 100, 100)
        assertEquals(100, resized.width)
        assertEquals(100, resized.height)
        // Even with argument 1, compressBitmap keeps 200 pixels of width and the solid red.
        val compressed = BitmapUtils.compressBitmap(source, 1)!!
        assertEquals(200, compressed.width)
        assertEquals(Color.RED, compressed.getPixel(10, 10))
        val noisy = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)
        // A seeded Random gives the same noise on every run. Or-ing with Color.BLACK sets alpha to
        // 0xFF, so every pixel is opaque.
        val random = java.util.Random(1)
        for (x in 0 until 200) for (y in 0 until 200) noisy.setPixel(x, y, random.nextInt() or Color.BLACK)
        // Random noise does not compress well, yet the width must still stay 200 with argument 40.
        assertEquals(200, BitmapUtils.compressBitmap(noisy, 40)!!.width)
    }

    @Test
    fun albumImagesAreListedOnlyWithThePermission() {
        val big = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)
        // Each pixel is computed from its coordinates, so the 200x200 picture has varied content.
        for (x in 0 until 200) for (y in 0 until 200) big.setPixel(x, y, Color.rgb(x, y, (x * y) % 256))
        // Saved straight to the album. Without the read permission, the listing must be empty.
        TPAppUtils.save2Album(big, Bitmap.CompressFormat.PNG, false)
        assertTrue(ImageUtils.getAllIma(app).isEmpty())
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_IMAGES")
        // With the permission, the listing is exactly the saved file's path.
        assertEquals(listOf(Device.media.album[0].path), ImageUtils.getAllIma(app))
    }

    @Test
    fun moneyMimeAndProductRules() {
        // Amounts are given in hundredths, so 1999 gives 19.99.
        assertEquals("19.99", TPAppUtils.getMoney(1999))
        // 1000 over 3 days is 3.333..., which comes out as 3.34, so the result is rounded up.
        assertEquals("3.34", TPAppUtils.getDayMoney(1000, 3))
        // The extension matches regardless of case, and m4a maps to audio/mpeg.
        assertEquals("image/jpeg", TPAppUtils.getMimeTypeFromMediaHttpUrl("https://a/b.JPEG"))
        assertEquals("audio/mpeg", TPAppUtils.getMimeTypeFromMediaHttpUrl("x.m4a"))
        // A query string after the extension gives null.
        assertNull(TPAppUtils.getMimeTypeFromMediaHttpUrl("https://a/b.png?x=1"))
        assertEquals("image/png", TPAppUtils.getMimeType(File("a.png")))
        assertEquals("3", TPAppUtils.productId)
    }

    @Test
    fun userRulesForLoginBindingAndVip() {
        assertFalse(JoyUserManager.isLogin())
        // A temporary user counts as logged in but is neither bound nor VIP.
        JoyUserManager.saveLogin(LoginBean().apply { token = "t"; user = UserBean().apply { isTemporary = 1 } })
        assertTrue(JoyUserManager.isLogin())
        assertFalse(JoyUserManager.isBinding())
        assertFalse(JoyUserManager.isVip())
        // A non-temporary user with vipType 1 is both bound and VIP.
        JoyUserManager.saveUser(UserBean().apply { isTemporary = 0; vipType = 1 })
        assertTrue(JoyUserManager.isBinding())
        assertTrue(JoyUserManager.isVip())
        JoyUserManager.logout()
        assertFalse(JoyUserManager.isLogin())
        // After logout the token is the empty string, not null.
        assertEquals("", JoyUserManager.getToken())
    }

    @Test
    fun deviceIdsNeedConsent() {
        // Before consent both ids are empty strings. After savePrivacy(true) the unique id and the
        // model are non-empty.
        assertEquals("", TelephoneUtil.getUniqueDeviceId())
        assertEquals("", TelephoneUtil.getAndroidId())
        PrivacyUtils.savePrivacy(true)
        assertTrue(TelephoneUtil.getUniqueDeviceId().isNotEmpty())
        assertTrue(TelephoneUtil.getModel().isNotEmpty())
    }

    @Test
    fun classifyTypesMapToTheirCategory() {
        // Type 5 maps to a category, while 8 maps to none and gives null.
        assertEquals(HomeClassifyEnum.SHENFENZHEN, HomeClassifyEnum.getValueForType(5))
        assertNull(HomeClassifyEnum.getValueForType(8))
    }

    /**
     * Records each callback from the base class, including the first-resume flag.
     */
    class Probe : BaseFragment() {
        val calls = ArrayList<String>()
        override fun onFragmentResume(first: Boolean) { calls.add("fragment $first") }
        override fun onActivityResume() { calls.add("activity") }
    }

    @Test
    fun baseFragmentTellsTheFirstResumeFromLaterOnes() {
        val controller = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup()
        val probe = Probe()
        // commitNow attaches the fragment at once, so its first resume happens before the pause
        // and resume.
        controller.get().supportFragmentManager.beginTransaction().add(probe, "p").commitNow()
        controller.pause().resume()
        assertEquals("fragment true", probe.calls[0])
        // The first call carries the true flag, and the pause and resume add exactly one more
        // call.
        assertEquals(2, probe.calls.size)
    }

    @Test
    fun viewModelSubscriptionsEndWithIt() {
        val model = BaseViewModel()
        var got: List<String>? = null
        // addSubscribe runs the request and keeps its disposable in model.disposable.
        model.addSubscribe(ApiFactory.getApi().problemList(), object : BaseObserver<List<com.data.util.ProblemBean>>() {
            override fun onSuccess(response: List<com.data.util.ProblemBean>) { got = response.map { it.problemName } }
        })
        until { got }
        // Once the answer has arrived, the disposable set holds this one subscription.
        assertEquals(1, model.disposable.size())
        // ViewModel.clear() is not public, so it is called by reflection. It must dispose the
        // whole set.
        val field = androidx.lifecycle.ViewModel::class.java.getDeclaredMethod("clear").apply { isAccessible = true }
        field.invoke(model)
        assertTrue(model.disposable.isDisposed)
    }
}
