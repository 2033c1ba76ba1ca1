package com.yalantis.ucrop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.Fragment;

/**
 * Stand-in for the uCrop fork (com.yalantis.ucrop): builds the intent of the crop screen (UCropActivity) with
 * the input and output addresses and the options, and starts it for a result.
 */
public class UCrop {
  public static final String EXTRA_INPUT_URI = "com.yalantis.ucrop.InputUri";
  public static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";
  private final Bundle extras = new Bundle();

  private UCrop(Uri source, Uri destination) {
    extras.putParcelable(EXTRA_INPUT_URI, source);
    extras.putParcelable(EXTRA_OUTPUT_URI, destination);
  }

  public static UCrop of(Uri source, Uri destination) {
    return new UCrop(source, destination);
  }

  public UCrop withOptions(Options options) {
    extras.putAll(options.bundle);
    return this;
  }

  public void start(Context context, Fragment fragment, int requestCode) {
    fragment.startActivityForResult(new Intent(context, UCropActivity.class).putExtras(extras), requestCode);
  }

  /** Crop settings, kept under the extra names the crop screens read. */
  public static class Options {
    private final Bundle bundle = new Bundle();

    public void setCompressionFormat(Bitmap.CompressFormat format) {
      bundle.putString("com.yalantis.ucrop.CompressionFormatName", format.name());
    }

    public void setCompressionQuality(int quality) {
      bundle.putInt("com.yalantis.ucrop.CompressionQuality", quality);
    }
  }
}
