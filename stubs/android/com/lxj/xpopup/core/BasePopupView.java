package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.lxj.xpopup.interfaces.XPopupCallback;

/**
 * Stand-in for XPopup's base popup: a full-window layer added to the activity's decor view, holding the
 * popup's own layout (getImplLayoutId) placed by popupGravity(). onCreate runs once, before the first show.
 * Showing and dismissing happen on the main thread.
 */
public class BasePopupView extends FrameLayout {
  private XPopupCallback callback;
  private boolean created;
  private boolean showing;
  private boolean dismissOnTouchOutside = true;

  public BasePopupView(Context context) {
    super(context);
  }

  public void configure(XPopupCallback callback, boolean backPressed, boolean touchOutside, boolean shadowBg) {
    this.callback = callback;
    this.dismissOnTouchOutside = touchOutside;
    setBackgroundColor(shadowBg ? 0x80000000 : 0);
  }

  protected int getImplLayoutId() {
    return 0;
  }

  protected int popupGravity() {
    return Gravity.CENTER;
  }

  /** Width of the popup's content, or a LayoutParams constant. */
  protected int getPopupWidth() {
    return LayoutParams.WRAP_CONTENT;
  }

  protected View createContent() {
    return LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
  }

  protected void onCreate() {
  }

  protected void doAfterDismiss() {
  }

  public Activity getActivity() {
    Context c = getContext();
    while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
    return c instanceof Activity ? (Activity) c : null;
  }

  public BasePopupView show() {
    if (Looper.myLooper() != Looper.getMainLooper()) {
      new Handler(Looper.getMainLooper()).post(this::show);
      return this;
    }
    Activity activity = getActivity();
    if (showing || activity == null || activity.isFinishing()) return this;
    if (!created) {
      created = true;
      View content = createContent();
      LayoutParams lp = new LayoutParams(content.getLayoutParams() != null ? content.getLayoutParams() : generateDefaultLayoutParams());
      if (getPopupWidth() != LayoutParams.WRAP_CONTENT) lp.width = getPopupWidth();
      lp.gravity = popupGravity();
      content.setClickable(true);
      addView(content, lp);
      setOnClickListener(v -> { if (dismissOnTouchOutside) dismiss(); });
      onCreate();
    }
    ((ViewGroup) activity.getWindow().getDecorView()).addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    showing = true;
    if (callback != null) callback.onShow(this);
    return this;
  }

  public void dismiss() {
    if (Looper.myLooper() != Looper.getMainLooper()) {
      new Handler(Looper.getMainLooper()).post(this::dismiss);
      return;
    }
    if (!showing) return;
    showing = false;
    if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
    // onDismiss runs as soon as the layer is removed, whereas XPopup calls it only after the
    // dismiss animation ends.
    if (callback != null) callback.onDismiss(this);
    doAfterDismiss();
  }

  public boolean isShow() {
    return showing;
  }
}
