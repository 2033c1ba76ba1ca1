package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.BasePopupView;

/** Stand-in for XPopup's popup lifecycle callback. */
public interface XPopupCallback {
  void onShow(BasePopupView popupView);

  void onDismiss(BasePopupView popupView);
}
