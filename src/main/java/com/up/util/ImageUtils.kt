/*
 * Lists absolute paths of image files on shared storage, newest first. It queries MediaStore's
 * external Files table for rows of image media type with a positive size, sorted by modification
 * time. Rows smaller than 1 KB are then skipped, as are rows with an empty path or MIME type and
 * paths that are not existing regular files on disk.
 */
package com.up.util

import android.content.Context
import android.database.Cursor
import android.provider.MediaStore
import android.text.TextUtils

import com.hjq.permissions.XXPermissions

import java.io.File

object ImageUtils {
    fun getAllIma(context: Context): List<String?>{
        val images = ArrayList<String?>()

        val mImageUri = MediaStore.Files.getContentUri("external")
        val contentResolver = context.contentResolver
        val projections = arrayOf(
            MediaStore.Files.FileColumns._ID,//id
            MediaStore.Files.FileColumns.DATA,//文件路径
            MediaStore.Files.FileColumns.DISPLAY_NAME,//文件名称
            MediaStore.Files.FileColumns.DATE_MODIFIED,//修改时间
            MediaStore.Files.FileColumns.MIME_TYPE,//文件类型
            MediaStore.Files.FileColumns.WIDTH,
            MediaStore.Files.FileColumns.HEIGHT,
            MediaStore.Files.FileColumns.SIZE//文件大小
        )
        // Stays null unless READ_MEDIA_IMAGES is granted, and in that case no query runs at all.
        var cursor: Cursor? = null
        // 判断是否有读取图片权限
        if (XXPermissions.isGranted(context, arrayOf("android.permission.READ_MEDIA_IMAGES"))) {
            // SQL only drops zero-size rows; the 1 KB floor is applied per row in the loop, so
            // rows of 1 to 1023 bytes are still fetched.
            val selection = "(" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?)" + " AND " + MediaStore.Files.FileColumns.SIZE + ">0"
            val selectionArgs = arrayOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE.toString())
            val sortOrder = MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC"
            cursor = contentResolver.query(mImageUri, projections, selection, selectionArgs, sortOrder)
        }


        if (cursor != null && cursor.moveToFirst()) {
            // Column indexes are looked up once and reused for every row.
            val columnPath = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA)
            val columnMimeType = cursor.getColumnIndex(MediaStore.Files.FileColumns.MIME_TYPE)
            val columnSize = cursor.getColumnIndex(MediaStore.Files.FileColumns.SIZE)

            do {
                /**
                 * 根据指定的部分过滤掉部分尺寸过小的图片
                 * 判断依据：大小过滤，不选取小于 1K 的文件
                 */
                if (cursor.getLong(columnSize) < 1024) {
                    // Inside a do-while, continue jumps to the moveToNext() condition, so a small
                    // file is skipped and the loop goes on.
                    continue
                }
                /**
                 * 获取文件类型与路径并保存到集合
                 */
                val mimeType: String? = cursor.getString(columnMimeType)
                // The target type is non-null String, so a null DATA value throws here instead of
                // reaching the isEmpty check.
                val filepath: String = cursor.getString(columnPath)
                if (!TextUtils.isEmpty(filepath) && !TextUtils.isEmpty(mimeType)) {
                    // 判断文件是否存在
                    val file = File(filepath)
                    // A row is kept only if its path exists on disk as a regular file, not a
                    // directory.
                    if (file.exists() && file.isFile) {
                        images.add(filepath)
                    }
                }
            } while (cursor.moveToNext())
        }
        // Closed also when the query returns an empty cursor.
        cursor?.close()

        // Empty when the permission is missing, when the query gives no cursor, or when no row
        // passes the filters.
        return images
    }
}
