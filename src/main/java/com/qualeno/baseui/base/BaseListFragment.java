package com.qualeno.baseui.base;

import android.view.View;

import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.baseui.customView.CustomRecycleView;

/**
 * A paged list page whose subclass gives its adapter (createAdapter) and presenter; pull to
 * refresh and load more reach onRefresh and onLoadMore, and recyclerView is the list with its
 * empty view.
 */
public abstract class BaseListFragment extends BaseRecycleFragment {

    protected CustomRecycleView recyclerView;

    public abstract HeaderFooterAdapter createAdapter();

    @Override
    public HeaderFooterAdapter doInitAdapter() {
        return createAdapter();
    }

    @Override
    public void doInitSubViews(View rootView) {
        super.doInitSubViews(rootView);
        recyclerView = recycleView;
    }
}
