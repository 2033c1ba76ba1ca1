package com.up.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads any model Glide takes (path, address, Uri, resource id, File) into an ImageView.
 */
public class GlideUtil {

    public static void load(Context context, Object model, ImageView imageView) {
        // A page that is gone has no context left; nothing is loaded then.
        if (context == null) {
            return;
        }
        // Glide ties the load to this context's lifecycle, so it stops when that page goes.
        Glide.with(context).load(model).into(imageView);
    }
}
