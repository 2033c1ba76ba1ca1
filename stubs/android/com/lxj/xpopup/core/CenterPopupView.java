package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;

/** Stand-in for XPopup's CenterPopupView: a popup placed at Gravity.CENTER. */
public class CenterPopupView extends BasePopupView {
  public CenterPopupView(Context context) {
    super(context);
  }

  @Override
  protected int popupGravity() {
    return Gravity.CENTER;
  }
}
