/*
 * Checks the home page of a consenting user on a Robolectric device: the device-id login and later
 * user refreshes, the update download, each tool entry and drawer row, the member panel for each
 * kind of user, and routes that need a permission. Pages are read from the application's started
 * intents through opened, which waits past the permission page. user saves a login directly on the
 * device, so the next home() builds its panel from that profile.
 */
package com.bratemex.imageprocessing

import android.Manifest
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.AppUtils
import com.bratemex.imageprocessing.activity.FeedbackActivity
import com.bratemex.imageprocessing.activity.HistoryActivity
import com.bratemex.imageprocessing.activity.LoginActivity
import com.bratemex.imageprocessing.activity.MattingActivity
import com.bratemex.imageprocessing.activity.PictureCompressActivity
import com.bratemex.imageprocessing.activity.PictureFormatActivity
import com.bratemex.imageprocessing.activity.PictureScaleActivity
import com.bratemex.imageprocessing.activity.ProblemListActivity
import com.bratemex.imageprocessing.activity.SettingActivity
import com.bratemex.imageprocessing.activity.VipActivity
import com.bratemex.imageprocessing.host.Device
import com.bratemex.imageprocessing.host.Device.tap
import com.bratemex.imageprocessing.host.Device.until
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.callenor.manage.JoyUserManager
import com.up.util.PageHelper
import com.data.util.LoginBean
import com.data.util.UserBean
import com.up.constant.EventConstant
import com.up.event.EventBean
import com.xiaopo.flying.puzzle.ui.PuzzleActivity
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

class HomeTest : AppTest() {
    private val app get() = RuntimeEnvironment.getApplication()

    /** The next page the app opened, past the system's permission dialog. */
    private fun opened(): String = until { shadowOf(app).nextStartedActivity?.component?.className?.takeIf { !it.contains("permission") } }

    /**
     * Saves a logged-in profile with the given vipType and temporary flag and a fixed end date.
     */
    private fun user(vipType: Int, temporary: Int = 0) = JoyUserManager.saveLogin(LoginBean().apply {
        token = "t"
        user = UserBean().apply { nickName = "小明"; this.vipType = vipType; vipEndStr = "2027-01-01"; isTemporary = temporary }
    })

    @Test
    fun firstRunLogsInWithTheDeviceIdAndLaterRunsRefreshTheUser() {
        home()
        // On a first run there is no saved user, so home logs in with the device id, and the
        // server ends up with exactly one user, marked temporary.
        val user = until { JoyUserManager.getUserInfo() }
        assertEquals(1, user.isTemporary)
        assertEquals(1, Device.server.users.size)
        // Changing the server's copy and then opening home again shows the new name, so each start
        // reloads the user.
        Device.server.users.values.first().addProperty("nickName", "改过的名字")
        home()
        until { JoyUserManager.getUserInfo()!!.nickName.takeIf { it == "改过的名字" } }
        Device.server.users.values.first().addProperty("vipType", 1)
        // A refresh event on its own, without reopening home, also reloads the user and picks up
        // the new vipType.
        EventBus.getDefault().post(EventBean(EventConstant.KEY_USERINFO_REFRESH))
        until { JoyUserManager.isVip().takeIf { it } }
    }

    @Test
    fun anUpdateAboveTheInstalledVersionIsDownloadedAndNoneOtherwise() {
        val apk = File(app.cacheDir, AppUtils.getAppName() + ".apk")
        home()
        // The update check is awaited, then 300 ms more, to give any download time to start before
        // checking that none did.
        until { Device.server.requests.contains("v1/checkUpdate").takeIf { it } }
        Thread.sleep(300)
        assertFalse(apk.exists())
        // A forcedVersion above the installed one makes the next start download the package into
        // the cache folder under the app's name.
        Device.server.update.addProperty("forcedVersion", 113)
        home()
        until { apk.takeIf { it.length() > 0 } }
        assertEquals("stand-in update package\n", apk.readText())
    }

    @Test
    fun eachToolEntryOpensItsPage() {
        // Granting the image permission up front keeps the permission page away, so each entry
        // opens its page directly.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val main = home()
        listOf(
            "图片压缩" to PictureCompressActivity::class, "格式转换" to PictureFormatActivity::class,
            "尺寸缩放" to PictureScaleActivity::class, "智能抠图" to MattingActivity::class,
            "拼图" to PuzzleActivity::class, "会员中心" to VipActivity::class
        ).forEach { (entry, page) ->
            tap(main, entry)
            // The entry name is the assertion message, so a failure names the entry that opened
            // the wrong page.
            assertEquals(entry, page.java.name, opened())
        }
        tap(main, "图片裁剪")
        // Cropping opens the picker library's own page, checked only by its package prefix.
        assertTrue(shadowOf(main).nextStartedActivity.component!!.className.startsWith("com.luck.picture.lib"))
    }

    @Test
    fun theAvatarOpensTheDrawerWhoseRowsOpenTheirPages() {
        val main = home()
        main.findViewById<View>(R.id.iv_avatar).performClick()
        val frame = android.graphics.Bitmap.createBitmap(main.window.decorView.width, main.window.decorView.height, android.graphics.Bitmap.Config.ARGB_8888)
        // Forty frames 16 ms apart, about 640 ms, let the drawer's opening animation run to the
        // end before it is checked.
        repeat(40) { Device.idle(16); main.window.decorView.draw(android.graphics.Canvas(frame)) }
        assertTrue(main.findViewById<androidx.drawerlayout.widget.DrawerLayout>(R.id.drawerlayout_drawer).isDrawerOpen(android.view.Gravity.START))
        listOf(
            "开通会员" to VipActivity::class, "常见问题" to ProblemListActivity::class, "意见反馈" to FeedbackActivity::class,
            "设置" to SettingActivity::class, "历史记录" to HistoryActivity::class
        ).forEach { (row, page) ->
            tap(main, row)
            assertEquals(row, page.java.name, opened())
        }
        tap(main, "联系我们")
        // The contact row shows a text on the home page itself instead of opening a page.
        assertNotNull(Device.find(main.window.decorView, "发送邮件到feedback@mail.example"))
        tap(main, "未登录")
        // With no user saved, tapping the name row leads to login.
        assertEquals(LoginActivity::class.java.name, opened())
    }

    @Test
    fun theVipStateShowsEachKindOfUser() {
        // Builds a new home each time, so the panel reflects the profile saved just before.
        fun state(): View {
            val main = home()
            return main.findViewById(R.id.vipView)
        }
        var view = state()
        assertEquals("未登录", view.findViewById<TextView>(R.id.tv_name).text)
        user(vipType = 0)
        view = state()
        assertEquals("小明", view.findViewById<TextView>(R.id.tv_name).text)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.tv_not_vip).visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.ll_isvip).visibility)
        user(vipType = 1)
        view = state()
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.ll_isvip).visibility)
        assertEquals("会员有效期：2027-01-01", view.findViewById<TextView>(R.id.tv_vip_time).text)
        // A member's panel hides the open-membership row, which sits in the panel's parent view.
        assertEquals(View.GONE, (view.parent as View).findViewById<View>(R.id.ll_open_vip).visibility)
        user(vipType = 3)
        // vipType 3 shows a permanent term instead of vipEndStr.
        assertEquals("会员有效期：永久", state().findViewById<TextView>(R.id.tv_vip_time).text)
    }

    @Test
    fun aRouteWithPermissionsAsksForThemAndOpensOnlyWhenGranted() {
        PageHelper.showActivity("/app/PictureScaleActivity")
        // This route runs before home(), so there is no page on which to explain the permission.
        assertEquals("with no page on top the route goes on", PictureScaleActivity::class.java.name, opened())
        val main = home()
        val interrupted = java.util.concurrent.atomic.AtomicBoolean()
        // Navigating with a callback shows whether the permission check interrupts the route.
        ARouter.getInstance().build("/app/PictureCompressActivity").navigation(main, object : NavCallback() {
            override fun onArrival(postcard: Postcard) {}
            override fun onInterrupt(postcard: Postcard) = interrupted.set(true)
        })
        until { Device.find(main.window.decorView, "权限说明：需要读取相册图片，用于选择和处理图片") }
        // Refusing interrupts the route, starts no page and swaps the explanation for a hint to
        // grant the permission.
        Device.answerPermissions(main, grant = false)
        until { interrupted.get().takeIf { it } }
        // Drains every started intent; only one with a component would be a page.
        assertNull(generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component != null })
        assertNotNull(Device.find(main.window.decorView, "请同意权限后继续使用"))
        assertNull(Device.find(main.window.decorView, "权限说明：需要读取相册图片，用于选择和处理图片"))

        // After the hint is dismissed, granting on the next entry lets that page open.
        tap(main, "取消")
        tap(main, "格式转换")
        Device.answerPermissions(main, grant = true)
        assertEquals(PictureFormatActivity::class.java.name, opened())

        // Once granted, another entry opens without asking again.
        tap(main, "拼图")
        assertEquals(PuzzleActivity::class.java.name, opened())
    }
}
