package com.bratemex.imageprocessing.cropList;

import android.graphics.Bitmap;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.Utils;
import com.luck.picture.lib.engine.CropFileEngine;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;

/**
 * @desc : 图片裁剪, the picker's crop step done by the uCrop screen
 */
public class ImageFileCropEngine implements CropFileEngine {

    @Override
    public void onStartCrop(Fragment fragment, Uri srcUri, Uri destinationUri, ArrayList<String> dataSource, int requestCode) {
        // The fragment is passed along so that the crop result comes back to it under requestCode.
        UCrop.of(srcUri, destinationUri).withOptions(buildOptions()).start(fragment.requireActivity(), fragment, requestCode);
    }

    /**
     * Folder of crop outputs, created when missing.
     */
    public static String getSandboxPath() {
        File dir = new File(Utils.getApp().getExternalFilesDir(""), "Sandbox");
        // mkdirs returns false when the folder already exists; the result is not needed.
        dir.mkdirs();
        // Ends with a separator so a file name can be appended directly.
        return dir.getAbsolutePath() + File.separator;
    }

    /**
     * Crops are written as JPEG at quality 90.
     */
    public static UCrop.Options buildOptions() {
        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setCompressionQuality(90);
        return options;
    }
}
