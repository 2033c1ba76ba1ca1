package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.BasePopupView;

/** Stand-in for XPopup's SimpleCallback: empty callbacks to override. */
public class SimpleCallback implements XPopupCallback {
  @Override
  public void onShow(BasePopupView popupView) {
  }

  @Override
  public void onDismiss(BasePopupView popupView) {
  }
}
