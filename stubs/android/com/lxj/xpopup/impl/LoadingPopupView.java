package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import com.lxj.xpopup.core.CenterPopupView;

/** Stand-in for XPopup's LoadingPopupView: a box with its title text. */
public class LoadingPopupView extends CenterPopupView {
  private final TextView text;

  /**
   * Only the text shows here, while XPopup's loading popup also shows a spinning progress
   * indicator.
   */
  public LoadingPopupView(Context context) {
    super(context);
    text = new TextView(context);
    text.setBackgroundColor(0xFFFFFFFF);
    text.setTextColor(0xFF222222);
    text.setPadding(40, 40, 40, 40);
  }

  @Override
  protected View createContent() {
    return text;
  }

  public LoadingPopupView setTitle(CharSequence title) {
    text.setText(title);
    return this;
  }

  public CharSequence getTitle() {
    return text.getText();
  }
}
