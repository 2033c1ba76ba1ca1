/*
 * Compresses picked images with Luban for the picture selector's compression step. Each source is
 * filtered, compressed and written under a generated name, and the result for each source is
 * reported through the callback. Compression runs after launch(), and results are delivered
 * through the listener rather than returned.
 */
package com.bratemex.imageprocessing.utils;

import android.content.Context;
import android.net.Uri;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.luck.picture.lib.utils.DateUtils;

import java.io.File;
import java.util.ArrayList;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnNewCompressListener;
import top.zibin.luban.OnRenameListener;

/**
 *  @desc : 图片压缩
 */
public class ImageFileCompressEngine implements CompressFileEngine {

        @Override
        public void onStartCompress(Context context, ArrayList<Uri> source,  OnKeyValueResultCallbackListener call) {
            // ignoreBy(100) tells Luban to leave files under about 100 KB uncompressed.
            Luban.with(context).load(source).ignoreBy(100).setRenameListener(new OnRenameListener() {
                @Override
                public String rename(String filePath) {
                    // Keeps the original extension and adds a generated prefix, so "/x/photo.png"
                    // becomes "CMP_" plus a generated name ending in ".png". A path with no dot
                    // gets ".jpg".
                    int indexOf = filePath.lastIndexOf(".");
                    String postfix = indexOf != -1 ? filePath.substring(indexOf) : ".jpg";
                    return DateUtils.getCreateFileName("CMP_") + postfix;
                }
            }).filter(new CompressionPredicate() {
                @Override
                public boolean apply(String path) {
                    //  输入压缩哪些格式图片 => Image format Compression
                    if (PictureMimeType.isUrlHasImage(path) && !PictureMimeType.isHasHttp(path)) {
                        return true;
                    }
                    return !PictureMimeType.isUrlHasGif(path);
                }
            }).setCompressListener(new OnNewCompressListener() {
                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(String source, File compressFile) {
                    // Maps each source to the absolute path of its compressed file.
                    if (call != null) {
                        call.onCallback(source, compressFile.getAbsolutePath());
                    }
                }
                @Override
                public void onError(String source, Throwable e) {
                    // On failure the source is still reported, but paired with null instead of a
                    // path.
                    if (call != null) {
                        call.onCallback(source, null);
                    }
                }
            }).launch();
        }


}
