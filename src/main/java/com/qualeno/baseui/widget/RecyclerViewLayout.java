package com.qualeno.baseui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The root of a list row: it holds the row's content view and, while data loads, its skeleton.
 */
public class RecyclerViewLayout extends FrameLayout {

    public RecyclerViewLayout(Context context) {
        super(context);
    }

    public RecyclerViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
