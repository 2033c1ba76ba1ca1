/*
 * Covers the photo-editing pages: cutting a person out and swapping the background, the ID-photo
 * flow from size choice to saved photo, and the end of the cut-out page's worker thread. The input
 * is person(), a picture with a known red block, and near() accepts a pixel when each channel
 * differs from the expected colour by less than 24. Cut-out results are read from the files the
 * page writes under AppConstant.mattingPath, polled through result(). Saved photos are read from
 * the album that Device.media keeps.
 */
package com.bratemex.imageprocessing

import android.Manifest
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bratemex.imageprocessing.activity.MattingActivity
import com.bratemex.imageprocessing.activity.PhotoDocumentActivity
import com.bratemex.imageprocessing.activity.PhotoDocumentCropActivity
import com.bratemex.imageprocessing.activity.PicturePrepareActivity
import com.bratemex.imageprocessing.activity.PictureSizeSelectActivity
import com.bratemex.imageprocessing.host.Device
import com.bratemex.imageprocessing.host.Device.pick
import com.bratemex.imageprocessing.host.Device.tap
import com.bratemex.imageprocessing.host.Device.until
import com.callenor.manage.JoyUserManager
import com.callenor.manage.PrivacyUtils
import com.data.util.LoginBean
import com.data.util.UserBean
import com.up.constant.AppConstant
import com.up.util.PageHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

class PhotoEditingTest : AppTest() {

    /** A person made by the test: a red block in the middle of a white picture. */
    private fun person(): File {
        val bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.WHITE)
        // Red covers x 100..199 and y 75..224. The point (150, 150) is therefore inside the block
        // and (5, 5) is white.
        for (y in 75 until 225) for (x in 100 until 200) bitmap.setPixel(x, y, Color.RED)
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "person.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    private fun near(pixel: Int, color: Int) =
        Math.abs(Color.red(pixel) - Color.red(color)) < 24 && Math.abs(Color.green(pixel) - Color.green(color)) < 24 && Math.abs(Color.blue(pixel) - Color.blue(color)) < 24

    private fun mattingPage(vip: Boolean): MattingActivity {
        home()
        // Logs in with a saved token and a user whose vipType is 1 or 0, then opens the page by
        // its route. Device.next builds the activity that was started.
        JoyUserManager.saveLogin(LoginBean().apply { token = "t"; user = UserBean().apply { vipType = if (vip) 1 else 0 } })
        PageHelper.showActivity("/app/MattingActivity")
        return Device.next(null, MattingActivity::class.java)
    }

    /**
     * Polls the folder until it holds exactly count files and returns the newest by lastModified,
     * so the second background result wins over the first.
     */
    private fun result(dir: File, count: Int) = until { dir.listFiles()?.takeIf { it.size == count }?.maxByOrNull { it.lastModified() } }

    @Test
    fun cutOutPutsThePersonOverTheBackgroundAndAServerBackground() {
        val page = mattingPage(vip = true)
        pick(page, person())
        val dir = File(AppConstant.mattingPath)
        // The first result keeps the red person in the middle and fills the white surroundings
        // with #ffdaaa.
        val first = BitmapFactory.decodeFile(result(dir, 1).path)
        assertTrue(near(first.getPixel(150, 150), Color.RED))
        assertTrue(near(first.getPixel(5, 5), Color.parseColor("#ffdaaa")))

        val list = page.findViewById<RecyclerView>(com.xinlan.imageeditlibrary.R.id.rv_bg)
        // The background list is filled later, so two items are awaited.
        until { list.adapter?.itemCount?.takeIf { it == 2 } }
        // RecyclerView creates view holders only during layout, so the list is measured and laid
        // out by hand. Without that, findViewHolderForAdapterPosition returns null.
        list.measure(0, 0)
        list.layout(0, 0, 400, 100)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // A click on the first background writes a second file. Its corner must turn #438EDB while
        // the person stays red.
        val second = BitmapFactory.decodeFile(result(dir, 2).path)
        assertTrue(near(second.getPixel(5, 5), Color.rgb(0x43, 0x8E, 0xDB)))
        assertTrue(near(second.getPixel(150, 150), Color.RED))

        tap(page, "保存")
        // until returns the first non-zero album size, and it must be exactly one saved picture.
        assertEquals(1, until { Device.media.album.size.takeIf { it > 0 } })
    }

    @Test
    fun cutOutIsNotSavedForANonVipUser() {
        val page = mattingPage(vip = false)
        pick(page, person())
        // The cut-out is awaited so the save tap comes after a result exists. For a non-VIP user
        // the album is still empty 500 ms later.
        result(File(AppConstant.mattingPath), 1)
        tap(page, "保存")
        Device.idle(500)
        assertTrue(Device.media.album.isEmpty())
    }

    @Test
    fun cutOutWithoutAPickedImageCloses() {
        val page = mattingPage(vip = false)
        // With no file picked, the page toasts and closes.
        pick(page)
        assertEquals("没有选择图片", Device.toast())
        assertTrue(page.isFinishing)
    }

    @Test
    fun aClosedCutOutPageEndsItsWorker() {
        // Counts live threads named Predictor Worker. Setting up the page must add exactly one,
        // and destroying it must bring the count back.
        fun workers() = Thread.getAllStackTraces().keys.count { it.name == "Predictor Worker" && it.isAlive }
        home()
        val before = workers()
        val page = Robolectric.buildActivity(MattingActivity::class.java).setup()
        assertEquals(before + 1, workers())
        page.pause().stop().destroy()
        // until stops only on values that are non-null and not false, so the comparison is turned
        // into true or null with takeIf.
        until { (workers() == before).takeIf { it } }
    }

    @Test
    fun idPhotoGoesFromSizeToSavedPhotoOfThatSize() {
        home()
        PageHelper.showActivity("/app/PictureSizeSelectActivity")
        val select = Device.next(null, PictureSizeSelectActivity::class.java)
        // A known entry is awaited before a category is tapped, so the size list is on screen.
        until { Device.find(select.window.decorView, "一寸") }
        tap(select, "旅游签证")
        until { Device.find(select.window.decorView, "签证照") }
        // The stored picture-size list must start with the size now shown for the category.
        assertEquals("签证照", JoyUserManager.getPictureSize()!![0].name)
        tap(select, "签证照")
        val prepare = Device.next(null, PicturePrepareActivity::class.java)
        // The pixel size matches the print size at 300 DPI. 33 mm / 25.4 * 300 is about 389.8,
        // shown as 390, and 48 mm gives about 566.9, shown as 567.
        assertEquals("像素尺寸:390.0PX*567.0PX", prepare.findViewById<TextView>(R.id.idSizePX).text)
        assertEquals("冲印尺寸:33MM*48MM", prepare.findViewById<TextView>(R.id.idSizeMM).text)
        assertEquals("打印分辨率：300DPI", prepare.findViewById<TextView>(R.id.idRatio).text)
        tap(prepare, "选择照片")
        pick(prepare, person())
        val crop = Device.next(null, PhotoDocumentCropActivity::class.java)
        // The crop view is awaited until its alpha rises above 0, so the confirm tap reaches a
        // shown crop.
        until { crop.findViewById<android.view.View>(R.id.ucrop).alpha.takeIf { it > 0 } }
        tap(crop, "确定")
        val document = Device.next(null, PhotoDocumentActivity::class.java)
        val image = document.findViewById<android.widget.ImageView>(R.id.ivImage)
        // The preview is polled until its corner is white while the page is still open. Its width
        // of 206 differs from the saved 390.
        val white = until { (image.drawable as? android.graphics.drawable.BitmapDrawable)?.bitmap?.takeIf { near(it.getPixel(2, 2), Color.WHITE) && !document.isFinishing } }
        assertEquals(206, white.width)
        val colors = document.findViewById<RecyclerView>(R.id.rvColor)
        colors.measure(0, 0)
        colors.layout(0, 0, 400, 100)
        // Colour item 1 must turn the preview corner #438EDB.
        colors.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        until { (image.drawable as android.graphics.drawable.BitmapDrawable).bitmap.takeIf { near(it.getPixel(2, 2), Color.parseColor("#438EDB")) } }
        tap(document, "保存到相册")
        val saved = until { Device.media.album.firstOrNull()?.let { BitmapFactory.decodeFile(it.path) } }
        // The album copy has the full 390x567 pixel size from the prepare page, not the preview's
        // size.
        assertEquals(390, saved.width)
        assertEquals(567, saved.height)
    }

    @Test
    fun preparingWithoutASizeAsksForOne() {
        home()
        PageHelper.showActivity("/app/PicturePrepareActivity")
        val prepare = Device.next(null, PicturePrepareActivity::class.java)
        tap(prepare, "选择照片")
        // Without a chosen size, the photo button only toasts.
        assertEquals("请重新选择需要的尺寸", Device.toast())
    }
}
