/*
 * Stacks both views without linking them, whereas uCrop ties the overlay's frame to the crop
 * bounds.
 */
package com.yalantis.ucrop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Stand-in for uCrop's UCropView: the crop image with the overlay above it. */
public class UCropView extends FrameLayout {
  private final GestureCropImageView cropImageView;
  private final OverlayView overlayView;

  public UCropView(Context context, AttributeSet attrs) {
    super(context, attrs);
    cropImageView = new GestureCropImageView(context);
    overlayView = new OverlayView(context);
    addView(cropImageView, new LayoutParams(-1, -1));
    addView(overlayView, new LayoutParams(-1, -1));
  }

  public GestureCropImageView getCropImageView() {
    return cropImageView;
  }

  public OverlayView getOverlayView() {
    return overlayView;
  }
}
