package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

/** Stand-in for XPopup's ConfirmPopupView: title, content, "取消" and "确定"; either button dismisses it. */
public class ConfirmPopupView extends CenterPopupView {
  private final CharSequence title;
  private final CharSequence content;
  private final OnConfirmListener confirm;
  private final OnCancelListener cancel;

  public ConfirmPopupView(Context context, CharSequence title, CharSequence content, OnConfirmListener confirm, OnCancelListener cancel) {
    super(context);
    this.title = title;
    this.content = content;
    this.confirm = confirm;
    this.cancel = cancel;
  }

  @Override
  protected View createContent() {
    LinearLayout box = new LinearLayout(getContext());
    box.setOrientation(LinearLayout.VERTICAL);
    box.setBackgroundColor(0xFFFFFFFF);
    box.setPadding(40, 40, 40, 40);
    for (CharSequence text : new CharSequence[] {title, content, "取消", "确定"}) {
      TextView view = new TextView(getContext());
      view.setText(text);
      view.setTextColor(0xFF222222);
      view.setPadding(0, 12, 0, 12);
      box.addView(view);
    }
    // Here the popup is removed and the popup callback's onDismiss runs before the listener,
    // whereas XPopup calls the listener first and then dismisses.
    box.getChildAt(2).setOnClickListener(v -> { dismiss(); if (cancel != null) cancel.onCancel(); });
    box.getChildAt(3).setOnClickListener(v -> { dismiss(); if (confirm != null) confirm.onConfirm(); });
    return box;
  }
}
