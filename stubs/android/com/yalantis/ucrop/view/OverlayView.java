package com.yalantis.ucrop.view;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for uCrop's crop overlay: takes the settings the crop page makes. The crop area is always the
 * largest centred one of the target ratio, so there is no frame to drag and none is drawn.
 */
public class OverlayView extends View {
  public OverlayView(Context context) {
    super(context);
  }

  public void setFreestyleCropEnabled(boolean enabled) {
  }

  public void setDragSmoothToCenter(boolean smooth) {
  }

  public void setCircleDimmedLayer(boolean circle) {
  }

  public void setShowCropFrame(boolean show) {
  }

  public void setShowCropGrid(boolean show) {
  }

  public void setCropGridRowCount(int rows) {
  }

  public void setCropGridColumnCount(int columns) {
  }
}
