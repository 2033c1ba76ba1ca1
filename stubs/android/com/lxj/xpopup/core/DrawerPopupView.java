package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;

/** Stand-in for XPopup's DrawerPopupView: a popup placed at Gravity.START. */
public class DrawerPopupView extends BasePopupView {
  public DrawerPopupView(Context context) {
    super(context);
  }

  @Override
  protected int popupGravity() {
    return Gravity.START;
  }
}
