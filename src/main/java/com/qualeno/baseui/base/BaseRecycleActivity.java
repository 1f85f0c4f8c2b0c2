/*
 * Base screen for a pull-to-refresh list. It inflates a fixed layout and routes the inner list's
 * load-more callback and the outer view's refresh callback back to itself. Subclasses supply the
 * adapter through doInitAdapter. Results arrive through the list-view methods: setData shows
 * content, onResponseError stops both refresh and paging, and notifyDataRangeChange empties the
 * adapter. Views must be found in doInitSubViews before doInitData attaches the adapter to them.
 */
package com.qualeno.baseui.base;

import android.view.View;

import com.qualeno.baseui.R;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.baseui.customView.CustomRecycleView;
import com.qualeno.baseui.customView.PullToRefreshCustomRecyclerView;
import com.qualeno.baseui.widget.TitleBar;
import com.qualeno.baseui.widget.preload.LoadMoreListener;
import com.qualeno.baseui.widget.pulltorefresh.OnRefreshListener;
import com.qualeno.helper.utils.error.ErrorCode;

import java.util.List;

public abstract class BaseRecycleActivity<D, V, T extends WeakHolder<V>> extends BaseActivity<V, T> implements ListDataView<D>, LoadMoreListener, OnRefreshListener {
    protected PullToRefreshCustomRecyclerView refreshView;
    protected CustomRecycleView recycleView;
    protected HeaderFooterAdapter adapter;
    protected TitleBar titleBar;

    @Override
    public int doGetContentViewId() {
        return R.layout.base_activity_recycle;
    }

    @Override
    public void doInitSubViews(View rootView) {
        super.doInitSubViews(rootView);
        // The refresh wrapper carries the recycleView id, and the scrolling list itself is taken
        // from inside it.
        refreshView = (PullToRefreshCustomRecyclerView) mViewQuery.findView(R.id.recycleView);
        titleBar = (TitleBar) mViewQuery.findView(R.id.titlebar);
        recycleView = refreshView.getCustomRecycleView();
        recycleView.setLoadMorePageListener(this);
        refreshView.setRefreshListener(this);
    }

    @Override
    public void doInitData() {
        super.doInitData();
        // Keeps an adapter that was already built, for example by an earlier setData, so its data
        // is not replaced.
        if (adapter == null) {
            adapter = doInitAdapter();
        }
        recycleView.setAdapter(adapter);
    }


    public abstract HeaderFooterAdapter doInitAdapter();


    @Override
    public void setData(List<D> data, boolean isMore) {
        viewManager.showContent();
        // Only a first-page load (isMore false) ends the pull-refresh spinner; a load-more page
        // leaves it alone.
        if (!isMore) {
            refreshView.onRefreshComplete();
        }
        // The adapter is only built here, not attached; attaching happens in doInitData.
        if (adapter == null) {
            adapter = doInitAdapter();
        }
        adapter.setData(data);
    }

    @Override
    public void onResponseError(int errorCode) {
        refreshView.onRefreshComplete();
        recycleView.onLoadingError();
        // Passing true hides the load-more footer, the same call a finished list makes.
        isListFinish(true);

        // Already shown data stays visible; only an empty list switches the page state
        if (adapter == null || adapter.getDataCount() <= 0) {
            // Example: LOADING with no rows keeps the loading view, and any other code shows the
            // empty view.
            if (errorCode == ErrorCode.LOADING) {
                viewManager.showLoading();
            } else {
                viewManager.showEmpty();
            }
        }
    }

    @Override
    public void notifyDataRangeChange() {
        adapter.clearData();
    }

    @Override
    public void isListFinish(boolean isFinish) {
        recycleView.hideFooter(isFinish);
    }
}
