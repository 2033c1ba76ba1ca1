/*
 * Lays out the crop view above a plain confirm button that crops and returns the result. Unlike
 * uCrop's crop screen, it has no toolbar and no rotate or scale controls, and the user cannot move
 * or zoom the image, so the crop is always the centred area.
 */
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.yalantis.ucrop.callback.BitmapCropCallback;
import com.yalantis.ucrop.view.GestureCropImageView;
import com.yalantis.ucrop.view.UCropView;

/**
 * Stand-in for uCrop's crop screen: shows the input image and, on "确定", crops it to the largest centred area
 * of the asked aspect ratio (the whole image when none is asked) and hands the output back the way
 * PictureSelector reads a crop result.
 */
public class UCropActivity extends Activity {
  private GestureCropImageView cropView;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Intent in = getIntent();
    UCropView ucrop = new UCropView(this, null);
    TextView done = new TextView(this);
    done.setText("确定");
    done.setPadding(32, 32, 32, 32);
    LinearLayout page = new LinearLayout(this);
    page.setOrientation(LinearLayout.VERTICAL);
    page.addView(ucrop, new LinearLayout.LayoutParams(-1, 0, 1));
    page.addView(done);
    setContentView(page);
    cropView = ucrop.getCropImageView();
    float x = in.getFloatExtra("com.yalantis.ucrop.AspectRatioX", 0);
    float y = in.getFloatExtra("com.yalantis.ucrop.AspectRatioY", 0);
    cropView.setTargetAspectRatio(x > 0 && y > 0 ? x / y : 0);
    cropView.setMaxResultImageSizeX(in.getIntExtra("com.yalantis.ucrop.MaxSizeX", 0));
    cropView.setMaxResultImageSizeY(in.getIntExtra("com.yalantis.ucrop.MaxSizeY", 0));
    cropView.setImageUri(in.getParcelableExtra(UCrop.EXTRA_INPUT_URI), in.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI), false);
    String format = in.getStringExtra("com.yalantis.ucrop.CompressionFormatName");
    int quality = in.getIntExtra("com.yalantis.ucrop.CompressionQuality", 90);
    done.setOnClickListener(v -> cropView.cropAndSaveImage(
        format == null ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.valueOf(format), quality, new BitmapCropCallback() {
          @Override
          public void onBitmapCropped(Uri resultUri, int offsetX, int offsetY, int imageWidth, int imageHeight) {
            setResult(RESULT_OK, new Intent()
                .putExtra(UCrop.EXTRA_OUTPUT_URI, resultUri)
                .putExtra("com.yalantis.ucrop.CropAspectRatio", (float) imageWidth / imageHeight)
                .putExtra("com.yalantis.ucrop.ImageWidth", imageWidth)
                .putExtra("com.yalantis.ucrop.ImageHeight", imageHeight)
                .putExtra("com.yalantis.ucrop.OffsetX", offsetX)
                .putExtra("com.yalantis.ucrop.OffsetY", offsetY));
            finish();
          }

          @Override
          public void onCropFailure(Throwable t) {
            setResult(96, new Intent().putExtra("com.yalantis.ucrop.Error", t));
            finish();
          }
        }));
  }
}
