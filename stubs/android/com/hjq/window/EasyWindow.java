package com.hjq.window;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for EasyWindow (com.hjq.window): a small floating view over the activity, placed by gravity and
 * offsets. It is added to the activity's decor view; dragging is not rebuilt.
 */
public class EasyWindow {
  private final Activity activity;
  private final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);
  private View content;

  public EasyWindow(Activity activity) {
    this.activity = activity;
  }

  public EasyWindow setWidth(int width) {
    params.width = width;
    return this;
  }

  public EasyWindow setHeight(int height) {
    params.height = height;
    return this;
  }

  /**
   * Does nothing in this stub; in EasyWindow it lets the user drag the window.
   */
  public EasyWindow setDraggable() {
    return this;
  }

  public EasyWindow setXOffset(int x) {
    params.leftMargin = x;
    params.rightMargin = x;
    return this;
  }

  public EasyWindow setYOffset(int y) {
    params.topMargin = y;
    params.bottomMargin = y;
    return this;
  }

  public EasyWindow setGravity(int gravity) {
    params.gravity = gravity;
    return this;
  }

  public EasyWindow setContentView(View view) {
    content = view;
    return this;
  }

  public void show() {
    ((ViewGroup) activity.getWindow().getDecorView()).addView(content, params);
  }

  public void recycle() {
    if (content != null && content.getParent() instanceof ViewGroup) ((ViewGroup) content.getParent()).removeView(content);
  }
}
