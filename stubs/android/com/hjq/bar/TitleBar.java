package com.hjq.bar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for TitleBar (com.hjq.bar): a row with a back text, the title and a right text, each click handed to
 * the OnTitleBarListener. Only the members this app calls.
 */
public class TitleBar extends LinearLayout {
  private final TextView left;
  private final TextView title;
  private final TextView right;
  private OnTitleBarListener listener;

  /**
   * Attributes set in the layout XML, such as a title, are not read here, so the bar shows a title
   * only after setTitle, unlike TitleBar, which takes them from the XML.
   */
  public TitleBar(Context context, AttributeSet attrs) {
    super(context, attrs);
    setGravity(Gravity.CENTER_VERTICAL);
    left = add("返回", 0);
    title = add(null, 1);
    right = add(null, 0);
    title.setGravity(Gravity.CENTER);
    left.setOnClickListener(v -> { if (listener != null) listener.onLeftClick(this); });
    title.setOnClickListener(v -> { if (listener != null) listener.onTitleClick(this); });
    right.setOnClickListener(v -> { if (listener != null) listener.onRightClick(this); });
  }

  private TextView add(CharSequence text, int weight) {
    TextView view = new TextView(getContext());
    view.setText(text);
    view.setTextColor(0xFF222222);
    view.setPadding(24, 0, 24, 0);
    addView(view, new LayoutParams(weight == 0 ? LayoutParams.WRAP_CONTENT : 0, LayoutParams.MATCH_PARENT, weight));
    return view;
  }

  public TitleBar setTitle(CharSequence text) {
    title.setText(text);
    return this;
  }

  public TitleBar setRightTitle(CharSequence text) {
    right.setText(text);
    return this;
  }

  public TitleBar setOnTitleBarListener(OnTitleBarListener listener) {
    this.listener = listener;
    return this;
  }
}
