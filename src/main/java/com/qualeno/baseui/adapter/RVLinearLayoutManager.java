/*
 * LinearLayoutManager that catches any exception thrown while laying out children, printing it
 * instead of letting it reach the caller. The constructors only forward to the superclass.
 */
package com.qualeno.baseui.adapter;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * desc: 捕获布局子视图时抛出的异常，避免崩溃
 */
public class RVLinearLayoutManager extends LinearLayoutManager {

    private final String tag = "RVLinearLayoutManager";

    public RVLinearLayoutManager(Context context) {
        super(context);
    }

    public RVLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public RVLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Only Exception is caught; an Error still propagates. A caught failure ends that layout
        // pass early, so some children may not be placed in that pass.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        return super.supportsPredictiveItemAnimations();
    }
}
