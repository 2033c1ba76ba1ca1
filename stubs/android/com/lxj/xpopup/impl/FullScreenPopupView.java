package com.lxj.xpopup.impl;

import android.content.Context;
import com.lxj.xpopup.core.BasePopupView;

/** Stand-in for XPopup's FullScreenPopupView: a popup filling the window. */
public class FullScreenPopupView extends BasePopupView {
  public FullScreenPopupView(Context context) {
    super(context);
  }

  @Override
  protected int getPopupWidth() {
    return LayoutParams.MATCH_PARENT;
  }
}
