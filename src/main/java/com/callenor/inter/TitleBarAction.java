package com.callenor.inter;

import android.view.View;
import android.view.ViewGroup;

import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;

/**
 * A page with a title bar: finds the bar in its views and sets its right text.
 */
public interface TitleBarAction extends OnTitleBarListener {

    TitleBar getTitleBar();

    default void setRightTitle(CharSequence title) {
        TitleBar titleBar = getTitleBar();
        if (titleBar != null) {
            titleBar.setRightTitle(title);
        }
    }

    /**
     * The first TitleBar in the group, searched depth first, or null.
     */
    default TitleBar obtainTitleBar(ViewGroup group) {
        // A null group gives null instead of throwing.
        if (group == null) {
            return null;
        }
        for (int i = 0; i < group.getChildCount(); i++) {
            View view = group.getChildAt(i);
            // A TitleBar is returned as it is found, before its own children are searched.
            if (view instanceof TitleBar) {
                return (TitleBar) view;
            }
            if (view instanceof ViewGroup) {
                TitleBar titleBar = obtainTitleBar((ViewGroup) view);
                if (titleBar != null) {
                    return titleBar;
                }
            }
        }
        return null;
    }
}
