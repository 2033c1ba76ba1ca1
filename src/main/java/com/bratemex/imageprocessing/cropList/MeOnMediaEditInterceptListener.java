/*
 * Handles the picker's edit action by sending the current image to the uCrop screen. The source
 * path becomes a URI, the destination is a new CROP_ file name with a .jpg suffix inside
 * outputCropPath, and the options given to the constructor are applied. The crop result returns to
 * the fragment under the picker's requestCode.
 */
package com.bratemex.imageprocessing.cropList;

import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnMediaEditInterceptListener;
import com.luck.picture.lib.utils.DateUtils;
import com.yalantis.ucrop.UCrop;

import java.io.File;

/**
 * The picker's edit button: opens the picked image in the crop screen, writing into outputCropPath.
 */
public class MeOnMediaEditInterceptListener implements OnMediaEditInterceptListener {
    private final String outputCropPath;
    private final UCrop.Options options;

    public MeOnMediaEditInterceptListener(String outputCropPath, UCrop.Options options) {
        this.outputCropPath = outputCropPath;
        this.options = options;
    }

    @Override
    public void onStartMediaEdit(Fragment fragment, LocalMedia currentLocalMedia, int requestCode) {
        String path = currentLocalMedia.getAvailablePath();
        // Content and http paths are already URIs and are parsed as they are; any other path is
        // treated as a local file.
        Uri source = PictureMimeType.isContent(path) || PictureMimeType.isHasHttp(path) ? Uri.parse(path) : Uri.fromFile(new File(path));
        // A new name from DateUtils for each edit, so earlier crops in the folder are not
        // overwritten. The folder must already exist.
        Uri destination = Uri.fromFile(new File(outputCropPath, DateUtils.getCreateFileName("CROP_") + ".jpg"));
        UCrop.of(source, destination).withOptions(options).start(fragment.requireActivity(), fragment, requestCode);
    }
}
