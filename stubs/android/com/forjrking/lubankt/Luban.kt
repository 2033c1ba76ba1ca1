package com.forjrking.lubankt

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import java.io.File

/**
 * Stand-in for KLuban (com.forjrking.lubankt), the image compress library: the members this app calls. Each
 * image is decoded and written again in its own format (JPEG, PNG or WEBP) at the quality asked for, into the
 * cache folder, named by rename; the observer hears on the main thread one file for one path, the list for a
 * list.
 */
object Luban {
    fun with(context: Context) = Loader(context)

    fun with(fragment: Fragment) = Loader(fragment.requireContext())

    class Loader(private val context: Context) {
        fun load(path: String): Builder<File> = Builder(context, listOf(path)) { it.first() }

        fun load(paths: List<String>): Builder<List<File>> = Builder(context, paths) { it }
    }

    class CompressResult<R> {
        var onStart: () -> Unit = {}
        var onSuccess: (R) -> Unit = {}
        var onError: (Throwable) -> Unit = {}
        var onCompletion: () -> Unit = {}
    }

    class Builder<R>(private val context: Context, private val paths: List<String>, private val result: (List<File>) -> R) {
        private var quality = 90
        private var rename: (String) -> String = { it }
        private val observer = CompressResult<R>()

        /**
         * Ignored in this stub, which compresses the paths one after another; in KLuban, true
         * compresses several at once.
         */
        fun concurrent(concurrent: Boolean) = this

        fun quality(quality: Int) = apply { this.quality = quality }

        fun rename(rename: (String) -> String) = apply { this.rename = rename }

        fun compressObserver(block: CompressResult<R>.() -> Unit) = apply { observer.block() }

        fun launch() {
            val main = Handler(Looper.getMainLooper())
            main.post(observer.onStart)
            Thread {
                try {
                    val out = result(paths.map { compress(File(it)) })
                    main.post { observer.onSuccess(out) }
                } catch (e: Exception) {
                    main.post { observer.onError(e) }
                } finally {
                    main.post(observer.onCompletion)
                }
            }.start()
        }

        private fun compress(source: File): File {
            val options = BitmapFactory.Options()
            val bitmap = BitmapFactory.decodeFile(source.path, options) ?: throw IllegalArgumentException("not an image: $source")
            val (format, ext) = when (options.outMimeType) {
                "image/png" -> Bitmap.CompressFormat.PNG to "png"
                "image/webp" -> Bitmap.CompressFormat.WEBP to "webp"
                else -> Bitmap.CompressFormat.JPEG to "jpg"
            }
            val dir = File(context.cacheDir, "luban").apply { mkdirs() }
            val file = File(dir, rename(source.nameWithoutExtension) + "." + ext)
            file.outputStream().use { bitmap.compress(format, quality, it) }
            return file
        }
    }
}
