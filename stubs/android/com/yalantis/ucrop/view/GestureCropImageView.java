package com.yalantis.ucrop.view;

import android.content.Context;

/** Stand-in for uCrop's GestureCropImageView: the crop view; gestures are not rebuilt. */
public class GestureCropImageView extends CropImageView {
  public GestureCropImageView(Context context) {
    super(context);
  }
}
