/*
 * A LinearLayout that takes every touch gesture away from its children. Because it intercepts from
 * the first event on, children receive no touch events and the gesture goes to this layout's own
 * onTouchEvent.
 */
package com.qualeno.global.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class IntereceptLinearLayout extends LinearLayout {
    public IntereceptLinearLayout(Context context) {
        super(context);
    }

    public IntereceptLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IntereceptLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }
}
