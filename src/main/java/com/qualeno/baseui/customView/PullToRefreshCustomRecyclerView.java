/*
 * Builds the list that the pull-to-refresh base class pulls. The constructor gets the list from
 * getCustomRecycleView, gives it a fixed id, adds it as a full-size child and sets it as mContent.
 * getCustomRecycleView creates the list on first call and caches it, so the constructor and later
 * callers share one instance.
 */
package com.qualeno.baseui.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.qualeno.baseui.R;
import com.qualeno.baseui.widget.pulltorefresh.PullToRefreshAdapterView;

/**
 * Pull-to-refresh around a paging VideoCustomRecycleView that fills it.
 */
public class PullToRefreshCustomRecyclerView extends PullToRefreshAdapterView {

    private VideoCustomRecycleView recycleView;

    public PullToRefreshCustomRecyclerView(Context context) {
        this(context, null);
    }

    public PullToRefreshCustomRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshCustomRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // A subclass may give a list of its own kind (getCustomRecycleView).
        VideoCustomRecycleView list = getCustomRecycleView();
        // A RecyclerView saves and restores its scroll state only when it has an id.
        list.setId(R.id.base_ptr_recycler);
        addView(list, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mContent = list;
    }

    public VideoCustomRecycleView getCustomRecycleView() {
        // The first call comes from the constructor, so later calls return the list already added
        // as a child.
        if (recycleView == null) {
            recycleView = new VideoCustomRecycleView(getContext());
        }
        return recycleView;
    }
}
