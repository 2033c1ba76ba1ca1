package com.hjq.bar;

/** Stand-in for TitleBar's click listener. */
public interface OnTitleBarListener {
  default void onLeftClick(TitleBar titleBar) {
  }

  default void onTitleClick(TitleBar titleBar) {
  }

  default void onRightClick(TitleBar titleBar) {
  }
}
