/*
 * Drives the image tools from start to finish on Robolectric. Each test opens a tool from the home
 * page with Device.tap, feeds it files through Device.pick, and then reads the album that
 * Device.media keeps to check what was saved. Input pictures come from Device.image, which writes
 * a PNG or JPEG with two colour halves into the cache directory, so sizes, formats and colours are
 * known in advance. Results are awaited with Device.until, which runs the main looper until a
 * value turns up, so assertions see the outcome of background work.
 */
package com.bratemex.imageprocessing

import android.Manifest
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.widget.CheckBox
import android.widget.EditText
import android.widget.SeekBar
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.bratemex.imageprocessing.activity.PictureCompressActivity
import com.bratemex.imageprocessing.activity.PictureFormatActivity
import com.bratemex.imageprocessing.activity.PictureScaleActivity
import com.bratemex.imageprocessing.fragment.PictureCompressFragment
import com.bratemex.imageprocessing.host.Device
import com.bratemex.imageprocessing.host.Device.image
import com.bratemex.imageprocessing.host.Device.pick
import com.bratemex.imageprocessing.host.Device.tap
import com.bratemex.imageprocessing.host.Device.until
import com.callenor.manage.PrivacyUtils
import com.xiaopo.flying.puzzle.ui.PuzzleActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

class ImageToolsTest : AppTest() {

    /**
     * Grants READ_MEDIA_IMAGES on the shadowed application before home() runs, so the home page
     * starts with the permission already held. The returned page is the one that tap and pick act
     * on.
     */
    private fun main(): MainActivity {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        return home()
    }

    /** The album once it holds count whole pictures. */
    private fun saved(count: Int): List<File> = until { Device.media.album.takeIf { a -> a.size == count && a.all { mime(it) != null } }?.toList() }

    /**
     * Decodes with default options only to read outMimeType. A file that cannot be decoded gives
     * null, so saved() keeps waiting until every file in the album decodes.
     */
    private fun mime(file: File) = BitmapFactory.Options().also { BitmapFactory.decodeFile(file.path, it) }.outMimeType

    @Test
    fun cropFromHomeSavesTheCroppedImageToTheAlbum() {
        val main = main()
        tap(main, "图片裁剪")
        pick(main, image("wide.png", 300, 100, Color.RED, Color.BLUE))
        // pick confirms the crop step with its default frame, and the test expects the saved
        // picture to keep all 300x100 pixels.
        val bitmap = BitmapFactory.decodeFile(saved(1)[0].path)
        assertEquals(300, bitmap.width)
        assertEquals(100, bitmap.height)
    }

    @Test
    fun aGifIsNotCroppedAndNothingIsSaved() {
        val main = main()
        tap(main, "图片裁剪")
        val gif = File(RuntimeEnvironment.getApplication().cacheDir, "a.gif")
        // The bytes are written as they stand and picked like any other file. The tool must refuse
        // it, so the album stays empty.
        gif.writeBytes(byteArrayOf(71, 73, 70, 56, 57, 97, 1, 0, 1, 0, -128, 0, 0, -1, -1, -1, 0, 0, 0, 44, 0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2, 68, 1, 0, 59))
        pick(main, gif)
        // Nothing is awaited here, so the main looper gets a fixed 1000 ms for any late save
        // before the album is checked.
        Device.idle(1000)
        assertTrue(Device.media.album.isEmpty())
    }

    @Test
    fun compressShowsEachPageAndSavesEveryImageInItsFormat() {
        val main = main()
        tap(main, "图片压缩")
        val page = Device.next(null, PictureCompressActivity::class.java)
        // Tapped before any pick, so only the no-selection toast is expected.
        tap(page, "开始")
        assertEquals("未选择图片", Device.toast())
        pick(page, image("a.jpg", 400, 300, Color.RED, Color.GREEN, Bitmap.CompressFormat.JPEG), image("b.png", 200, 200, Color.BLUE))
        // The pager holds one page per picked file, so two files give an itemCount of 2.
        assertEquals(2, page.findViewById<ViewPager2>(R.id.vpPicture).adapter!!.itemCount)
        tap(page, "50%")
        // The first child fragment is awaited until it is resumed, so that its view exists before
        // it is read.
        val fragment = until { page.childFragments[0].takeIf { it.isResumed } }
        // The description is polled until it mentions the compressed result, which shows up after
        // the 50% tap. Its start must still give the original 400x300.
        val text = until { fragment.view?.findViewById<TextView>(R.id.tvDescription)?.text?.toString()?.takeIf { it.contains("压缩后") } }
        assertTrue(text, text.startsWith("原图: 400x300"))
        val contrast = fragment.requireView().findViewById<TextView>(R.id.contrast)
        // isShown together with a positive width means the contrast view is laid out on screen,
        // not merely present in the tree.
        assertTrue(contrast.isShown && contrast.width > 0)
        tap(page, "开始")
        val files = saved(2)
        // The MIME types are compared as a set, so album order does not matter. What matters is
        // that the JPEG input stays JPEG and the PNG input stays PNG.
        assertEquals(setOf("image/jpeg", "image/png"), files.map { mime(it) }.toSet())
        until { Device.toast()?.takeIf { it == "全部保存相册成功" } }
    }

    @Test
    fun aFailedCompressSaysSo() {
        val main = main()
        tap(main, "图片压缩")
        val page = Device.next(null, PictureCompressActivity::class.java)
        // A .png file that holds plain text, so decoding fails inside the compress step.
        pick(page, File(RuntimeEnvironment.getApplication().cacheDir, "broken.png").apply { writeText("not an image") })
        tap(page, "开始")
        until { Device.toast()?.takeIf { it == "图片压缩失败" } }
        // The loading indicator must be hidden again after the failure.
        assertFalse(page.loading.isShow)
    }

    @Test
    fun compressWithNothingPickedCloses() {
        val main = main()
        tap(main, "图片压缩")
        val page = Device.next(null, PictureCompressActivity::class.java)
        // pick with no files confirms the picker with nothing ticked, and the page must then
        // finish.
        pick(page)
        assertTrue(page.isFinishing)
    }

    @Test
    fun formatConvertSavesInTheChosenFormatAndCountsFailures() {
        val main = main()
        tap(main, "格式转换")
        val page = Device.next(null, PictureFormatActivity::class.java)
        val broken = File(RuntimeEnvironment.getApplication().cacheDir, "broken.png").apply { writeText("not an image") }
        // One real image and one broken file, so the final toast can count one save and one
        // failure.
        pick(page, image("a.png", 120, 80, Color.RED), broken)
        tap(page, "WEBP")
        tap(page, "开始")
        // saved(1) waits for exactly one decodable file, the converted a.png, whose MIME type must
        // now be WebP.
        assertEquals("image/webp", mime(saved(1)[0]))
        until { Device.toast()?.takeIf { it == "保存相册成功1 失败1" } }
    }

    @Test
    fun scaleFollowsTheRatioAndSavesTheScaledJpeg() {
        val main = main()
        tap(main, "尺寸缩放")
        val page = Device.next(null, PictureScaleActivity::class.java)
        // A save before any pick must only toast.
        tap(page, "保存")
        assertEquals("请选择需要的格式", Device.toast())
        pick(page, image("big.jpg", 1200, 800, Color.RED, Color.BLUE, Bitmap.CompressFormat.JPEG))
        // With the checkbox ticked, the two fields follow the 1200:800 ratio. Height 400 gives
        // width 400*1200/800 = 600, and width 300 then gives height 300*800/1200 = 200.
        page.findViewById<CheckBox>(R.id.checkBox).isChecked = true
        page.findViewById<EditText>(R.id.edHeight).setText("400")
        assertEquals("600", page.findViewById<EditText>(R.id.edWidth).text.toString())
        page.findViewById<EditText>(R.id.edWidth).setText("300")
        assertEquals("200", page.findViewById<EditText>(R.id.edHeight).text.toString())
        val seekbar = page.findViewById<SeekBar>(R.id.seekbar)
        seekbar.progress = 5
        // Setting progress in code does not call onStopTrackingTouch, so the listener registered
        // on the shadow is called by hand.
        shadowOf(seekbar).onSeekBarChangeListener.onStopTrackingTouch(seekbar)
        // Progress 5 is expected to give 120 x 80, a tenth of each side, which keeps the 3:2
        // ratio.
        assertTrue(page.findViewById<TextView>(R.id.tvDescription).text.endsWith("120 x 80"))
        tap(page, "保存")
        val bitmap = BitmapFactory.decodeFile(saved(1)[0].path)
        assertEquals(120, bitmap.width)
        assertEquals(80, bitmap.height)
        // album[0] is the same single file that saved(1) returned, now checked for JPEG output.
        assertEquals("image/jpeg", mime(Device.media.album[0]))
    }

    @Test
    fun collageJoinsThePickedImagesInAGridAndSavesIt() {
        val main = main()
        tap(main, "拼图")
        val page = Device.next(null, PuzzleActivity::class.java)
        pick(page, image("r.png", 100, 100, Color.RED), image("g.png", 100, 50, Color.GREEN), image("b.png", 80, 80, Color.BLUE))
        // Waits until the preview has a drawable, meaning the picked images were loaded, before
        // saving.
        until { page.findViewById<android.widget.ImageView>(com.xiaopo.flying.puzzle.R.id.puzzle_image).drawable }
        tap(page, "保存")
        val joined = BitmapFactory.decodeFile(saved(1)[0].path)
        // The saved picture is expected to be a 2x2 grid of CELL-sized squares.
        val cell = PuzzleActivity.CELL
        assertEquals(2 * cell, joined.width)
        assertEquals(2 * cell, joined.height)
        listOf(Color.RED, Color.GREEN, Color.BLUE).forEachIndexed { i, color ->
            val pixel = joined.getPixel(i % 2 * cell + cell / 2, i / 2 * cell + cell / 2)
            // Only red and blue are compared, each within 16, which is still enough to tell pure
            // red, green and blue apart.
            assertTrue("cell $i", Math.abs(Color.red(pixel) - Color.red(color)) < 16 && Math.abs(Color.blue(pixel) - Color.blue(color)) < 16)
        }
    }

    @Test
    fun collageRefusesASingleImage() {
        val main = main()
        tap(main, "拼图")
        val page = Device.next(null, PuzzleActivity::class.java)
        pick(page, image("r.png", 100, 100, Color.RED))
        // A single image is refused right after the pick, with a toast and the page closing.
        assertEquals("请至少选择两张图片", Device.toast())
        assertTrue(page.isFinishing)
    }
}
