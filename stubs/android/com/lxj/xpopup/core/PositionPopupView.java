package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;

/** Stand-in for XPopup's PositionPopupView: a popup placed at Gravity.TOP. */
public class PositionPopupView extends BasePopupView {
  public PositionPopupView(Context context) {
    super(context);
  }

  @Override
  protected int popupGravity() {
    return Gravity.TOP;
  }
}
