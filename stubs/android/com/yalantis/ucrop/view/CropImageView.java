/*
 * Holds the crop settings and crops on request. The scale multiplier, wrap animation and cancel
 * calls do nothing here, unlike in uCrop.
 */
package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import com.yalantis.ucrop.callback.BitmapCropCallback;
import java.io.OutputStream;

/**
 * Stand-in for uCrop's CropImageView: crops the loaded image to the largest centred area of the target aspect
 * ratio (the whole image when it is 0), scales it down into the max result size, and writes it to the output.
 */
public class CropImageView extends TransformImageView {
  private float targetAspectRatio;
  private int maxResultImageSizeX;
  private int maxResultImageSizeY;

  public CropImageView(Context context) {
    super(context);
  }

  public void setTargetAspectRatio(float targetAspectRatio) {
    this.targetAspectRatio = targetAspectRatio;
  }

  public void setMaxResultImageSizeX(int size) {
    maxResultImageSizeX = size;
  }

  public void setMaxResultImageSizeY(int size) {
    maxResultImageSizeY = size;
  }

  public void setMaxScaleMultiplier(float multiplier) {
  }

  public void setImageToWrapCropBoundsAnimDuration(long duration) {
  }

  public void cancelAllAnimations() {
  }

  /**
   * Crops, writes and calls back on the calling thread before returning, while uCrop does this in
   * a background task.
   */
  public void cropAndSaveImage(Bitmap.CompressFormat format, int quality, BitmapCropCallback callback) {
    try {
      int w = bitmap.getWidth();
      int h = bitmap.getHeight();
      float ratio = targetAspectRatio > 0 ? targetAspectRatio : (float) w / h;
      int cw = (float) w / h > ratio ? Math.round(h * ratio) : w;
      int ch = (float) w / h > ratio ? h : Math.round(w / ratio);
      int x = (w - cw) / 2;
      int y = (h - ch) / 2;
      Bitmap out = Bitmap.createBitmap(bitmap, x, y, cw, ch);
      if (maxResultImageSizeX > 0 && maxResultImageSizeY > 0 && (cw > maxResultImageSizeX || ch > maxResultImageSizeY)) {
        float scale = Math.min((float) maxResultImageSizeX / cw, (float) maxResultImageSizeY / ch);
        out = Bitmap.createScaledBitmap(out, Math.max(1, Math.round(cw * scale)), Math.max(1, Math.round(ch * scale)), true);
      }
      Uri uri = outputUri;
      try (OutputStream os = "file".equals(uri.getScheme())
          ? new java.io.FileOutputStream(uri.getPath()) : getContext().getContentResolver().openOutputStream(uri)) {
        out.compress(format, quality, os);
      }
      callback.onBitmapCropped(uri, x, y, out.getWidth(), out.getHeight());
    } catch (Exception e) {
      callback.onCropFailure(e);
    }
  }
}
