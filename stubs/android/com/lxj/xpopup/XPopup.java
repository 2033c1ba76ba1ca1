package com.lxj.xpopup;

import android.content.Context;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.XPopupCallback;

/**
 * Stand-in for XPopup (com.lxj.xpopup), the popup library: only the builder members this app calls. A popup is
 * a view laid over the activity's window content; it shows and dismisses at once, without animation.
 */
public class XPopup {
  public static class Builder {
    private final Context context;
    private XPopupCallback callback;
    private boolean dismissOnBackPressed = true;
    private boolean dismissOnTouchOutside = true;
    private boolean hasShadowBg = true;

    public Builder(Context context) {
      this.context = context;
    }

    public Builder setPopupCallback(XPopupCallback callback) {
      this.callback = callback;
      return this;
    }

    /**
     * The value goes to BasePopupView.configure, which ignores it, so here the back key never
     * dismisses a popup, unlike XPopup, where by default it does.
     */
    public Builder dismissOnBackPressed(Boolean value) {
      dismissOnBackPressed = value;
      return this;
    }

    public Builder dismissOnTouchOutside(Boolean value) {
      dismissOnTouchOutside = value;
      return this;
    }

    public Builder hasShadowBg(Boolean value) {
      hasShadowBg = value;
      return this;
    }

    public BasePopupView asCustom(BasePopupView popup) {
      popup.configure(callback, dismissOnBackPressed, dismissOnTouchOutside, hasShadowBg);
      return popup;
    }

    public ConfirmPopupView asConfirm(CharSequence title, CharSequence content, OnConfirmListener confirm) {
      return asConfirm(title, content, confirm, null);
    }

    public ConfirmPopupView asConfirm(CharSequence title, CharSequence content, OnConfirmListener confirm, OnCancelListener cancel) {
      return (ConfirmPopupView) asCustom(new ConfirmPopupView(context, title, content, confirm, cancel));
    }

    public LoadingPopupView asLoading(CharSequence title) {
      return (LoadingPopupView) asCustom(new LoadingPopupView(context).setTitle(title));
    }
  }
}
