/*
 * Decodes the input and calls the listener on the calling thread, while uCrop loads in a
 * background task. This stub also ignores EXIF rotation, which uCrop applies.
 */
package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ImageView;
import java.io.InputStream;

/** Stand-in for uCrop's TransformImageView: loads the input image, at most maxBitmapSize on a side, and shows it. */
public class TransformImageView extends ImageView {
  protected Bitmap bitmap;
  protected Uri outputUri;
  private int maxBitmapSize;
  private TransformImageListener listener;

  public TransformImageView(Context context) {
    super(context);
    setScaleType(ScaleType.FIT_CENTER);
  }

  public interface TransformImageListener {
    void onLoadComplete();

    void onLoadFailure(Exception e);

    void onRotate(float currentAngle);

    void onScale(float currentScale);
  }

  public void setTransformImageListener(TransformImageListener listener) {
    this.listener = listener;
  }

  public void setMaxBitmapSize(int maxBitmapSize) {
    this.maxBitmapSize = maxBitmapSize;
  }

  public void setImageUri(Uri imageUri, Uri outputUri, boolean isUseCustomBitmap) {
    this.outputUri = outputUri;
    try {
      BitmapFactory.Options o = new BitmapFactory.Options();
      o.inJustDecodeBounds = true;
      decode(imageUri, o);
      o.inJustDecodeBounds = false;
      while (maxBitmapSize > 0 && Math.max(o.outWidth, o.outHeight) / o.inSampleSize > maxBitmapSize) o.inSampleSize *= 2;
      bitmap = decode(imageUri, o);
      if (bitmap == null) throw new IllegalArgumentException("not an image: " + imageUri);
      setImageBitmap(bitmap);
      if (listener != null) listener.onLoadComplete();
    } catch (Exception e) {
      if (listener != null) listener.onLoadFailure(e);
    }
  }

  private Bitmap decode(Uri uri, BitmapFactory.Options o) throws Exception {
    try (InputStream in = "file".equals(uri.getScheme()) || uri.getScheme() == null
        ? new java.io.FileInputStream(uri.getPath()) : getContext().getContentResolver().openInputStream(uri)) {
      return BitmapFactory.decodeStream(in, null, o);
    }
  }
}
