package com.bratemex.imageprocessing.host

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/**
 * The README's start command, not a test: starts the API server stand-in, runs the app in Robolectric from the
 * manifest's launcher as a device would, agrees to the privacy popup as a user would, follows each page the app
 * opens, and writes a screenshot of each under target/screens. Run with: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    private val screens = File("target/screens").apply { mkdirs() }

    @Test
    fun start() {
        Device.setUp()
        println("StartApp: API server stand-in at ${Device.server.domain()}")
        val app = RuntimeEnvironment.getApplication()
        var intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
        var step = 1
        // The walk ends when a page opens no further activity. It stops after nine steps, so pages
        // that keep opening each other cannot loop forever.
        while (intent != null && step < 10) {
            @Suppress("UNCHECKED_CAST")
            val page = Class.forName(intent.component!!.className) as Class<Activity>
            val activity = Robolectric.buildActivity(page, intent).setup().get()
            // Half a second of main-looper time lets posted layout and first drawing run before
            // the screenshot.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            shot(activity, "${step++}-${page.simpleName}")
            val agree = findText(activity.window.decorView, "同意")
            if (agree != null) {
                println("StartApp: the privacy popup shows; tapping 同意")
                agree.performClick()
                shot(activity, "${step++}-${page.simpleName}-agreed")
            }
            // This runs main-looper tasks delayed by up to 6 s, so pages that move on after a
            // timer have done so before the next intent is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
            intent = shadowOf(activity).nextStartedActivity
        }
    }

    private fun findText(root: View, text: String): View? {
        val views = ArrayList<View>()
        root.findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT)
        // findViewsWithText matches substrings and ignores case, so the exact text is compared
        // again here.
        return views.firstOrNull { it is TextView && it.text.toString() == text }
    }

    private fun shot(activity: Activity, name: String) {
        val decor = activity.window.decorView
        // createBitmap throws on a zero width or height, which a window that is not laid out has.
        val bitmap = Bitmap.createBitmap(maxOf(decor.width, 1), maxOf(decor.height, 1), Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        val file = File(screens, "$name.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("StartApp: ${activity.javaClass.simpleName} shown, screenshot ${file.absolutePath}")
    }
}
