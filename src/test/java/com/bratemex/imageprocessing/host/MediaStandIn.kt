/*
 * Keeps each inserted picture as a content row plus a file under the app's external album folder,
 * and serves it back by a numeric id. insert adds to album and rows together, so the two lists
 * share one index and a picture's id is that index plus one. openFile and query turn the id back
 * into that index, and all rows live only in this instance's memory.
 */
package com.bratemex.imageprocessing.host

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import java.io.File

/**
 * The device's media store, which Robolectric lacks: a picture inserted by the app gets a file in the album
 * folder, and queries answer the saved pictures' rows.
 */
class MediaStandIn : ContentProvider() {
    val album = ArrayList<File>()
    private val rows = ArrayList<ContentValues>()

    override fun onCreate() = true

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val dir = File(context!!.getExternalFilesDir(null), "album").apply { mkdirs() }
        // A picture with no display name is named by count, so the first such insert gets the file
        // image0 and the id 1.
        val file = File(dir, values?.getAsString(MediaStore.MediaColumns.DISPLAY_NAME) ?: "image${rows.size}")
        album.add(file)
        rows.add(ContentValues(values).apply { put(MediaStore.MediaColumns.DATA, file.path) })
        return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, rows.size.toLong())
    }

    /**
     * Id 1 opens album[0], and MODE_CREATE lets a write create the file that insert only named.
     */
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(album[ContentUris.parseId(uri).toInt() - 1], ParcelFileDescriptor.parseMode(mode) or ParcelFileDescriptor.MODE_CREATE)

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor {
        val columns = projection ?: arrayOf(MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA)
        val cursor = MatrixCursor(columns)
        // A uri with no numeric last segment, such as the collection uri, gives -1 and matches
        // every row.
        val id = runCatching { ContentUris.parseId(uri) }.getOrDefault(-1L)
        rows.forEachIndexed { i, row ->
            if (id < 0 || id == i + 1L) cursor.addRow(columns.map {
                when (it) {
                    MediaStore.MediaColumns._ID -> i + 1
                    // The size is read from the file on each query, so it counts the bytes written
                    // through openFile.
                    MediaStore.MediaColumns.SIZE -> album[i].length()
                    else -> row.get(it)
                }
            })
        }
        return cursor
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 1

    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0

    override fun getType(uri: Uri) = "image/*"
}
