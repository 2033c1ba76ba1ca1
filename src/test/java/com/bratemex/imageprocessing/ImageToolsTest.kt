package com.bratemex.imageprocessing

import android.graphics.BitmapFactory
import android.graphics.Color
import com.bratemex.imageprocessing.host.Device
import com.bratemex.imageprocessing.host.Device.pick
import com.bratemex.imageprocessing.host.Device.tap
import com.callenor.manage.PrivacyUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric

class ImageToolsTest : AppTest() {

    private fun main(): MainActivity {
        PrivacyUtils.savePrivacy(true)
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    @Test
    fun cropFromHomeSavesTheCroppedImageToTheAlbum() {
        val main = main()
        tap(main, "图片裁剪")
        pick(main, Device.image("wide.png", 300, 100, Color.RED, Color.BLUE))
        val saved = Device.until { Device.media.album.firstOrNull()?.takeIf { it.length() > 0 } }
        val bitmap = BitmapFactory.decodeFile(saved.path)
        assertEquals(300, bitmap.width)
        assertEquals(100, bitmap.height)
    }
}
