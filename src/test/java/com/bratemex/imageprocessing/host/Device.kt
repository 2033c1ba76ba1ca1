package com.bratemex.imageprocessing.host

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.luck.picture.lib.basic.PictureCommonFragment
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.utils.DoubleUtils
import com.yalantis.ucrop.UCropActivity
import com.evsarix.NetworkCacheUtils
import io.reactivex.plugins.RxJavaPlugins
import org.greenrobot.eventbus.EventBus
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import stubserver.ApiServer
import java.io.File
import java.time.Duration

/**
 * The device's part for tests and the start command: the API server stand-in on this machine, the media store,
 * image files, the user's taps and the user's pick in the picker.
 */
object Device {
    /** The API server stand-in, started once; the app is pointed at it by the system property server.domain. */
    val server: ApiServer by lazy { ApiServer.start(0).also { System.setProperty("server.domain", it.domain()) } }
    /**
     * Set in every setUp, so it always refers to that test's empty store.
     */
    lateinit var media: MediaStandIn

    /** The test that runs now, how many RxJava tasks are running, and on each thread the test whose task it runs. */
    private val tasks = Object()
    private var test = 0
    private var running = 0
    private val taskOf = ThreadLocal<Int>()

    /**
     * A fresh device: the server's state back to its data files, an empty media store, and a device that has been
     * up a while (Robolectric's clock starts near 0, which the picker's double-tap guard would take as a second tap).
     */
    fun setUp() {
        media = Robolectric.setupContentProvider(MediaStandIn::class.java, MediaStore.AUTHORITY)
        ReflectionHelpers.setStaticField(DoubleUtils::class.java, "lastClickTime", 0L)
        // a fresh process: no page of an earlier test still listens, no answer of an earlier test is cached
        ReflectionHelpers.setStaticField(EventBus::class.java, "defaultInstance", null)
        ReflectionHelpers.setStaticField(NetworkCacheUtils::class.java, "cacheUtils", null)
        // nor an answer to an earlier test's request: an RxJava task, the answer's hop to the main thread included,
        // belongs to the test that scheduled it and is dropped once another test runs; the server is reset only
        // when no earlier task still sends a request or reads an answer
        synchronized(tasks) {
            // The test number is bumped first, so queued tasks of the earlier test drop
            // themselves. Then this waits for those already running.
            test++
            while (running > 0) tasks.wait()
        }
        RxJavaPlugins.setScheduleHandler { task ->
            val owner = taskOf.get() ?: synchronized(tasks) { test }
            Runnable {
                // Ownership is checked when the task runs, not when it is scheduled, so a task
                // queued before tearDown is still dropped.
                synchronized(tasks) { if (owner != test) return@Runnable; running++ }
                // A task can run inline inside another on the same thread, so the outer owner is
                // put back afterwards.
                val outer = taskOf.get()
                taskOf.set(owner)
                try { task.run() } finally {
                    taskOf.set(outer)
                    synchronized(tasks) { running--; tasks.notifyAll() }
                }
            }
        }
        // Reached only once no earlier task is running, so nothing can write to the server while
        // it is reset.
        server.reset()
        // One second of main-thread time runs the work already queued before the test starts.
        idle(1000)
    }

    /**
     * The test is over: its RxJava tasks that have yet to run are dropped from now on, also while the test runner
     * sets up the next test, which runs the main thread before that test's setUp.
     */
    fun tearDown() {
        // Any of this test's tasks that run after this point see a different number and do
        // nothing.
        synchronized(tasks) { test++ }
    }

    fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /** Runs the main thread until the condition holds, while the server and worker threads answer. */
    fun <T> until(seconds: Int = 10, value: () -> T?): T {
        // Uses the wall clock, not Robolectric's clock, because the server and worker threads run
        // in real time.
        val end = System.currentTimeMillis() + seconds * 1000L
        while (true) {
            idle()
            // A Boolean false counts as not yet, so a condition can return false and waiting goes
            // on.
            value()?.let { if (it != false) return it }
            check(System.currentTimeMillis() < end) { "timed out waiting" }
            // Gives the server and worker threads time to run.
            Thread.sleep(20)
        }
    }

    /** The text of the latest toast, a plain one or one with its own view. */
    fun toast(): String? {
        // A toast with its own view has no text of its own; the first TextView found depth-first
        // is used.
        val view = ShadowToast.getLatestToast()?.view ?: return ShadowToast.getTextOfLatestToast()?.toString()
        fun text(v: View): String? = if (v is TextView) v.text.toString()
        else (0 until ((v as? android.view.ViewGroup)?.childCount ?: 0)).firstNotNullOfOrNull { text((v as android.view.ViewGroup).getChildAt(it)) }
        return text(view)
    }

    fun find(root: View, text: String): View? {
        val views = ArrayList<View>()
        root.findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT)
        // findViewsWithText matches parts of a text and ignores case, so only an exact, shown
        // match is taken.
        return views.firstOrNull { it is TextView && it.text.toString() == text && it.isShown }
    }

    /** A tap on the text: the view that takes it is the text's, or the nearest one around it that listens. */
    fun tap(activity: Activity, text: String) {
        var view = find(activity.window.decorView, text) ?: error("no \"$text\" on ${activity.javaClass.simpleName}")
        // Climbs to the nearest ancestor with a listener, stopping at the root.
        while (!view.hasOnClickListeners() && view.parent is View) view = view.parent as View
        view.performClick()
        idle()
    }

    /** The user's answer in the system's permission dialog that the page opened. */
    fun answerPermissions(page: Activity, grant: Boolean) {
        // Drains the pages started for a result until the permission request is found.
        val request = until { generateSequence { shadowOf(page).nextStartedActivityForResult }.firstOrNull { it.intent.action == PackageManager.ACTION_REQUEST_PERMISSIONS } }
        val names = request.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")!!
        // The grant is also given to the app, so later permission checks see it.
        if (grant) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*names)
        val results = IntArray(names.size) { if (grant) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED }
        shadowOf(page).receiveResult(request.intent, Activity.RESULT_OK, Intent()
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results))
        idle(200)
    }

    /** An image file made by the test: left half one colour, right half another. */
    fun image(name: String, width: Int, height: Int, left: Int, right: Int = left, format: Bitmap.CompressFormat = Bitmap.CompressFormat.PNG): File {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(left)
        // The right colour starts at width / 2; a width of 300 gives x 150..299, and an odd width
        // gives the right half the extra column.
        for (y in 0 until height) for (x in width / 2 until width) bitmap.setPixel(x, y, right)
        val file = File(RuntimeEnvironment.getApplication().cacheDir, name)
        file.outputStream().use { bitmap.compress(format, 100, it) }
        return file
    }

    /** The page the app started last, created and shown. */
    fun <A : Activity> next(from: Activity?, type: Class<A>): A {
        // With no page given, the app-level queue of started pages is read.
        val intent = until { (from?.let { shadowOf(it).nextStartedActivity } ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity) }
        check(intent.component?.className == type.name) { "started ${intent.component?.className}, not ${type.name}" }
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    fun started(from: Activity? = null): Intent? = (from?.let { shadowOf(it).nextStartedActivity }
        ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)

    /**
     * The user's pick: the picker the page opened shows, the user ticks each file and confirms; a crop step,
     * when the page asks for one, is confirmed too. With no file the user confirms with nothing ticked.
     */
    fun pick(page: Activity, vararg files: File) {
        val intent = until { shadowOf(page).nextStartedActivity }
        // the user lets the picker read the pictures
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES, android.Manifest.permission.READ_EXTERNAL_STORAGE)
        val picker = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<FragmentActivity>, intent).setup().get()
        // The picker loads its content asynchronously.
        idle(500)
        val fragment = picker.supportFragmentManager.fragments.filterIsInstance<PictureCommonFragment>().first()
        // Each file is added as though ticked by the user.
        files.forEach { fragment.confirmSelect(LocalMedia.generateLocalMedia(picker, it.path), false) }
        idle()
        if (!picker.isFinishing) {
            // If ticking has not already closed the picker, the result is sent as the confirm
            // button would send it.
            PictureCommonFragment::class.java.getDeclaredMethod("dispatchTransformResult").apply { isAccessible = true }.invoke(fragment)
        }
        var crop = shadowOf(picker).nextStartedActivityForResult
        // Skips the other pages started for a result until the crop page is found.
        while (crop != null && crop.intent.component?.className != UCropActivity::class.java.name) crop = shadowOf(picker).nextStartedActivityForResult
        if (crop != null && crop.intent.component?.className == UCropActivity::class.java.name) {
            val ucrop = Robolectric.buildActivity(UCropActivity::class.java, crop.intent).setup().get()
            tap(ucrop, "确定")
            // The crop page's result is handed back to the picker, as the system would.
            shadowOf(picker).receiveResult(crop.intent, shadowOf(ucrop).resultCode, shadowOf(ucrop).resultIntent)
        }
        // Either the picker or the page closes, depending on whether the pick was accepted.
        until { picker.isFinishing || page.isFinishing }
        idle(100)
    }
}
