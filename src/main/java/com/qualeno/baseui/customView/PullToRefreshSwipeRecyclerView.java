/*
 * Creates one CustomSwipeRecyclerView in the constructor, gives it the shared list id, adds it as
 * a full-size child and hands it to the base class as mContent; the getter returns that same
 * instance.
 */
package com.qualeno.baseui.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.qualeno.baseui.R;
import com.qualeno.baseui.widget.pulltorefresh.PullToRefreshAdapterView;

/**
 * Pull-to-refresh around a CustomSwipeRecyclerView that fills it.
 */
public class PullToRefreshSwipeRecyclerView extends PullToRefreshAdapterView {
    private final CustomSwipeRecyclerView recycleView;

    public PullToRefreshSwipeRecyclerView(Context context) {
        this(context, null);
    }

    public PullToRefreshSwipeRecyclerView(Context context, AttributeSet attrs) {
        // Unlike the sibling container, no defStyle is passed on, so the base class's own
        // two-argument constructor decides the style.
        super(context, attrs);
        recycleView = new CustomSwipeRecyclerView(context);
        recycleView.setId(R.id.base_ptr_recycler);
        addView(recycleView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mContent = recycleView;
    }

    public CustomSwipeRecyclerView getCustomRecycleView() {
        return recycleView;
    }
}
