/*
 * Link-aware touch handling for TextViews that also passes taps outside links to the parent
 * ViewGroup, so a row's own click still fires.
 */
package com.bratemex.imageprocessing.utils;

import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

public class MyLinkedMovementMethod extends LinkMovementMethod {
    
    private static MyLinkedMovementMethod sInstance;
    
    /**
     * Lazily created on the first call and then shared by every TextView that uses it.
     */
    public static MyLinkedMovementMethod getInstance() {
        if (sInstance == null) {
            sInstance = new MyLinkedMovementMethod();
        }
        return sInstance;
    }
    
    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        boolean isClickLink = super.onTouchEvent(widget, buffer, event);
        // Only a finger-up that the base class did not handle as a link counts as a plain tap;
        // down and move events are not forwarded.
        if (!isClickLink && event.getAction() == MotionEvent.ACTION_UP) {
            ViewParent parent = widget.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).performClick();
            }
        }
        return isClickLink;
    }
}
