/*
 * Drives the account, payment, feedback and settings pages through the app's own routes on a
 * Robolectric device. Each test checks what the user sees (toasts, texts, selection, finishing
 * pages) and what reached the server held by Device. Most tests start from home or loggedIn, open
 * a page with PageHelper and take it from Device.next. They then tap labelled views and wait with
 * until for answers that arrive asynchronously.
 */
package com.bratemex.imageprocessing

import android.content.Intent
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.bratemex.compress.wxapi.WXPayEntryActivity
import com.bratemex.imageprocessing.activity.FeedbackActivity
import com.bratemex.imageprocessing.activity.LoginActivity
import com.bratemex.imageprocessing.activity.ProblemListActivity
import com.bratemex.imageprocessing.activity.SettingActivity
import com.bratemex.imageprocessing.activity.VipActivity
import com.bratemex.imageprocessing.activity.WebActivity
import com.bratemex.imageprocessing.host.Device
import com.bratemex.imageprocessing.host.Device.tap
import com.bratemex.imageprocessing.host.Device.until
import com.callenor.manage.JoyUserManager
import com.mb.pay.PayHelper
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelpay.PayResp
import com.umeng.socialize.UMShareAPI
import com.up.constant.EventConstant
import com.up.constant.UrlConfig
import com.up.event.EventBean
import com.up.util.PageHelper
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

class AccountTest : AppTest() {
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Opens the page by route as the app itself does, then takes the started page of the given
     * class from Device.next.
     */
    private fun <A : android.app.Activity> open(path: String, page: Class<A>): A {
        PageHelper.showActivity(path)
        return Device.next(null, page)
    }

    /** A consenting user on the home page, logged in by the device id. */
    private fun loggedIn() {
        home()
        // The home page logs in with the device id in the background; takeIf turns false into
        // null, so until keeps waiting until the login is in.
        until { JoyUserManager.isLogin().takeIf { it } }
    }

    @Test
    fun qqLoginAsksForThePrivacyTickThenSendsTheProfile() {
        home()
        val login = open("/app/LoginActivity", LoginActivity::class.java)
        // The share-login answer is queued before the tap, so this tap is answered with this
        // profile.
        UMShareAPI.answerNext(mapOf("openid" to "qq-1", "name" to "小红", "gender" to "女", "iconurl" to "https://a/b.png", "city" to "杭州"))
        tap(login, "QQ登录")
        // The first tap only asks for privacy consent, and the login goes on after the consent
        // button.
        tap(login, "同意并登录")
        until { JoyUserManager.isBinding().takeIf { it } }
        assertEquals("小红", JoyUserManager.getUserInfo()!!.nickName)
        val user = Device.server.users.values.single { it.get("openId").asString == "qq-1" }
        // The text gender for female is sent to the server as 1.
        assertEquals(1, user.get("gender").asInt)
        assertEquals("1:qq-1", user.get("key").asString)
        assertTrue(login.isFinishing)
    }

    @Test
    fun weChatLoginMapsItsGenderAndCancelAndServerErrorsAreShown() {
        home()
        val login = open("/app/LoginActivity", LoginActivity::class.java)
        // Ticking the privacy box first means no consent step comes up, so each login tap below
        // goes straight to the share login.
        login.findViewById<android.view.View>(R.id.fl_privacy).performClick()
        // A null answer counts as a cancel and its toast is shown at once, so no waiting is needed
        // before the check.
        UMShareAPI.answerNext(null)
        tap(login, "微信登录")
        assertEquals("取消登录", Device.toast())
        // An empty openid is refused on the page with a parameter-error toast before any login
        // request.
        UMShareAPI.answerNext(mapOf("openid" to "", "name" to "x"))
        tap(login, "微信登录")
        until { Device.toast()?.takeIf { it == "登录参数错误" } }
        UMShareAPI.answerNext(mapOf("openid" to "wx-1", "name" to "小刚", "gender" to "0"))
        tap(login, "微信登录")
        until { login.isFinishing.takeIf { it } }
        // The gender text "0" is stored as 0.
        assertEquals(0, Device.server.users.values.single { it.get("openId").asString == "wx-1" }.get("gender").asInt)
    }

    @Test
    fun vipPackagesArePaidOnlyWhenTheStandInIsToldSo() {
        loggedIn()
        val vip = open("/app/VipActivity", VipActivity::class.java)
        val list = vip.findViewById<RecyclerView>(R.id.rv_vip)
        // The three packages come from the server, so they must load before the first row can be
        // checked as the default selection.
        until { list.adapter!!.itemCount.takeIf { it == 3 } }
        until { Device.find(vip.window.decorView, "98.00") }
        assertTrue(list.findViewHolderForAdapterPosition(0)!!.itemView.isSelected)
        // Tapping a package moves the selection from row 0 to row 2.
        tap(vip, "永久会员")
        assertTrue(list.findViewHolderForAdapterPosition(2)!!.itemView.isSelected)
        assertFalse(list.findViewHolderForAdapterPosition(0)!!.itemView.isSelected)

        // With no paid answer queued, this attempt fails, but its order is already on the server
        // with the chosen package's vipTypeId.
        tap(vip, "立即开通")
        tap(vip, "立即支付")
        until { Device.toast()?.takeIf { it == "支付失败" } }
        assertEquals(3, Device.server.orders.single().get("vipTypeId").asInt)

        tap(vip, "支付宝支付")
        tap(vip, "立即支付")
        until { Device.toast()?.takeIf { it == "支付取消" } }
        // Each attempt creates a new order, so the cancelled second attempt brings the count to 2.
        assertEquals(2, Device.server.orders.size)

        val events = ArrayList<Int>()
        val listener = object { @Subscribe fun on(e: EventBean) { events.add(e.code) } }
        EventBus.getDefault().register(listener)
        // Only the next payment is answered as paid, and success posts both a user refresh and a
        // new user info event.
        PayHelper.answerPaidOnce()
        tap(vip, "立即支付")
        until { Device.toast()?.takeIf { it == "支付成功" } }
        assertTrue(events.contains(EventConstant.KEY_USERINFO_REFRESH))
        // the refresh's answer is in before the logout, so the only 请先登录 below is the pay request's
        until { events.contains(EventConstant.KEY_USERINFO).takeIf { it } }

        // Once logged out, the pay request is turned away with the login hint and no paying dialog
        // stays on screen.
        JoyUserManager.logout()
        tap(vip, "立即开通")
        tap(vip, "立即支付")
        until { Device.toast()?.takeIf { it == "请先登录" } }
        assertNull(Device.find(vip.window.decorView, "正在支付中,请等待..."))
    }

    @Test
    fun theWeChatPayPageClosesOnAPayAnswerOnly() {
        val page = Robolectric.buildActivity(WXPayEntryActivity::class.java).setup().get()
        // An auth answer is not a pay answer, so the page stays open; only the PayResp closes it.
        page.onResp(SendAuth.Resp())
        assertFalse(page.isFinishing)
        page.onResp(PayResp().apply { errCode = 0 })
        assertTrue(page.isFinishing)
    }

    @Test
    fun feedbackIsSentWithContactAndDevice() {
        loggedIn()
        val page = open("/app/FeedbackActivity", FeedbackActivity::class.java)
        tap(page, "提交")
        assertEquals("请输入需要反馈的内容", Device.toast())
        page.findViewById<EditText>(R.id.et_feedback_content).setText("压缩太慢")
        // The counter counts typed characters against 200, so the four-character text gives 4/200.
        assertEquals("4/200", page.findViewById<TextView>(R.id.tv_num).text)
        page.findViewById<EditText>(R.id.et_contact).setText("qq 123")
        tap(page, "提交")
        until { page.isFinishing.takeIf { it } }
        assertEquals("反馈成功，感谢您的反馈", Device.toast())
        val item = Device.server.feedback.single()
        assertEquals("压缩太慢", item.get("content").asString)
        assertEquals("qq 123", item.get("contact").asString)
        // The device field is itself a JSON string, so it is parsed and only one key is checked.
        assertTrue(GsonUtils.fromJson(item.get("device").asString, Map::class.java).containsKey("getModel"))
    }

    @Test
    fun feedbackLoggedOutOpensLogin() {
        loggedIn()
        JoyUserManager.logout()
        val page = open("/app/FeedbackActivity", FeedbackActivity::class.java)
        tap(page, "登录提交")
        // When logged out, the submit button reads 登录提交 and opens the login page instead of
        // sending.
        assertEquals(LoginActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
    }

    @Test
    fun settingsShowTheVersionOpenTheAgreementsAndCheckForUpdates() {
        loggedIn()
        val page = open("/app/SettingActivity", SettingActivity::class.java)
        assertEquals("版本号:v：1.1.2", page.findViewById<TextView>(R.id.tv_app_version).text)
        tap(page, "用户协议")
        // Each agreement row opens WebActivity with its address from UrlConfig in the intent.
        assertEquals(UrlConfig.userAgreement, Device.next(null, WebActivity::class.java).intent.getStringExtra(WebActivity.webUrl))
        tap(page, "隐私政策")
        assertEquals(UrlConfig.privacyPolicy, Device.next(null, WebActivity::class.java).intent.getStringExtra(WebActivity.webUrl))
        tap(page, "检查更新")
        until { Device.toast()?.takeIf { it == "已经是最新版本了" } }
        tap(page, "退出登录")
        assertFalse(JoyUserManager.isLogin())
        assertTrue(page.isFinishing)
    }

    @Test
    fun logoffCountsDownThenRemovesTheUser() {
        loggedIn()
        val page = open("/app/SettingActivity", SettingActivity::class.java)
        tap(page, "注销账号")
        val button = page.window.decorView.findViewById<Button>(R.id.bt_sure)
        // The first idle starts the dialog's countdown with the button off, and after 5000 ms the
        // button is enabled.
        Device.idle()
        assertEquals("(5S)注销", button.text)
        assertFalse(button.isEnabled)
        Device.idle(5000)
        assertEquals("注销", button.text)
        assertTrue(button.isEnabled)
        button.performClick()
        until { Device.toast()?.takeIf { it == "账号注销成功" } }
        // Confirming removes the user on the server as well as logging out on the device.
        assertTrue(Device.server.users.isEmpty())
        assertFalse(JoyUserManager.isLogin())
    }

    @Test
    fun problemsShowTheServersList() {
        home()
        val page = open("/app/ProblemListActivity", ProblemListActivity::class.java)
        // The list comes from the server, so until waits for one known question to appear.
        until { Device.find(page.window.decorView, "如何开通会员？") }
    }

    @Test
    fun historyOpens() {
        home()
        PageHelper.showActivity("/app/HistoryActivity")
        // Only the started intent's class name is checked; the history page itself is not built.
        assertEquals("com.bratemex.imageprocessing.activity.HistoryActivity", until { shadowOf(app).nextStartedActivity }.component!!.className)
    }
}
