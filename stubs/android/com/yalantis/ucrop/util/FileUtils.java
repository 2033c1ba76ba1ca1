package com.yalantis.ucrop.util;

import android.content.Context;
import android.net.Uri;
import android.webkit.MimeTypeMap;

/** Stand-in for uCrop's FileUtils: the output address of a crop. */
public class FileUtils {
  /**
   * A GIF or WEBP input keeps its own type in the output's name unless those types are forbidden.
   */
  public static Uri replaceOutputUri(Context context, boolean isForbidGifWebp, Uri inputUri, Uri outputUri) {
    String type = context.getContentResolver().getType(inputUri);
    if (type == null) type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(inputUri.toString()));
    String path = outputUri.getPath();
    if (isForbidGifWebp || path == null || !("image/gif".equals(type) || "image/webp".equals(type))) return outputUri;
    int dot = path.lastIndexOf('.');
    String ext = type.substring("image/".length());
    return Uri.fromFile(new java.io.File((dot > path.lastIndexOf('/') ? path.substring(0, dot) : path) + "." + ext));
  }
}
