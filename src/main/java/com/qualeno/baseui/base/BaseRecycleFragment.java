/*
 * Fragment counterpart of the list screen: it builds a pull-to-refresh list from a fixed layout,
 * routes refresh and load-more back to itself, and gets its adapter from subclasses. The adapter
 * outlives the fragment's view. onDestroyView detaches it from the list, doInitData reattaches it
 * only when the list has none, and onDetach clears it and drops it. A scroll listener given before
 * the views exist is stored and attached in doInitSubViews. The list learns whether it is visible
 * from onResume and visibleChange.
 */
package com.qualeno.baseui.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.qualeno.baseui.R;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.baseui.customView.PullToRefreshCustomRecyclerView;
import com.qualeno.baseui.customView.VideoCustomRecycleView;
import com.qualeno.baseui.widget.preload.LoadMoreListener;
import com.qualeno.baseui.widget.pulltorefresh.OnRefreshListener;
import com.qualeno.baseui.widget.pulltorefresh.PullToRefreshAdapterView;
import com.qualeno.helper.utils.error.ErrorCode;

import java.util.List;

public abstract class BaseRecycleFragment<D, V, T extends WeakHolder<V>> extends BaseFragment<V, T> implements ListDataView<D>, LoadMoreListener, OnRefreshListener {
    protected PullToRefreshAdapterView ptrRecyclerView;
    protected VideoCustomRecycleView recycleView;
    protected HeaderFooterAdapter adapter;
    /**
     * Last listener passed to addOnScrollListener, kept so it can be attached again to a rebuilt
     * view.
     */
    private RecyclerView.OnScrollListener onScrollListener;

    /**
     * Works before or after the views exist: the listener is always stored, and it is added at
     * once only when the list is already there.
     */
    public void addOnScrollListener(RecyclerView.OnScrollListener listener) {
        this.onScrollListener = listener;
        if (recycleView != null) {
            recycleView.addOnScrollListener(listener);
        }
    }

    @Override
    public int doGetContentViewId() {
        return R.layout.base_fragment_recycle;
    }

    /**
     * Only a PullToRefreshCustomRecyclerView wrapper yields a list; any other wrapper gives null.
     */
    protected VideoCustomRecycleView getCustomRecycleView() {
        if (ptrRecyclerView instanceof PullToRefreshCustomRecyclerView) {
            return ((PullToRefreshCustomRecyclerView) ptrRecyclerView).getCustomRecycleView();
        }
        return null;
    }

    @Override
    public void doInitSubViews(View rootView) {
        super.doInitSubViews(rootView);
        ptrRecyclerView = (PullToRefreshAdapterView) mViewQuery.findView(R.id.recycleView);
        recycleView = getCustomRecycleView();
        recycleView.setLoadMorePageListener(this);
        ptrRecyclerView.setRefreshListener(this);
        // Builds the adapter early but does not attach it; initAdapter does that later in
        // doInitData.
        if (adapter == null) {
            adapter = doInitAdapter();
        }
        if (onScrollListener != null && recycleView != null) {
            // Clears the list's listeners first so the stored one is present once, not added a
            // second time.
            recycleView.clearOnScrollListeners();
            recycleView.addOnScrollListener(onScrollListener);
        }
    }

    @Override
    public void doInitData() {
        super.doInitData();
        initAdapter();
    }

    private void initAdapter() {
        // Skips a list that already holds an adapter, so a repeated doInitData does not reset it;
        // an adapter kept across view rebuilds is reused.
        if (recycleView.getAdapter() == null) {
            if (adapter == null) {
                adapter = doInitAdapter();
            }
            recycleView.setAdapter(adapter);
        }
    }

    /**
     * The list of the view that goes (a pager's page left two pages behind) lets go of the adapter
     * kept for the next view: the one view each header, footer and state row wraps is then free
     * for that view's list.
     */
    @Override
    public void onDestroyView() {
        if (recycleView != null) {
            recycleView.setAdapter(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Empties the adapter before dropping it; the next view then builds a fresh one through
        // doInitAdapter.
        if (adapter != null) {
            adapter.clearAll();
            adapter = null;
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public abstract HeaderFooterAdapter doInitAdapter();

    @Override
    public void setData(List<D> data, boolean isMore) {
        viewManager.showContent();
        if (!isMore) {
            ptrRecyclerView.onRefreshComplete();
        }
        // Unlike the activity, an adapter built here is attached at once, so data arriving after
        // onDetach dropped the old one still shows.
        if (adapter == null) {
            adapter = doInitAdapter();
            recycleView.setAdapter(adapter);
        }
        adapter.setData(data);
    }

    @Override
    public void onResponseError(int errorCode) {
        ptrRecyclerView.onRefreshComplete();
        recycleView.onLoadingError();
        isListFinish(true);

        // Already shown data stays visible; only an empty list switches the page state
        if (adapter == null || adapter.getDataCount() <= 0) {
            if (errorCode == ErrorCode.LOADING) {
                viewManager.showLoading();
            } else {
                viewManager.showEmpty();
            }
        }
    }

    @Override
    public void notifyDataRangeChange() {
        // Ignored while the fragment is not added or has no adapter.
        if (isAdded() && adapter != null) {
            adapter.clearData();
        }
    }

    @Override
    public void isListFinish(boolean isFinish) {
        if (isAdded()) {
            recycleView.hideFooter(isFinish);
        }
    }

    /** A tap on a row that reads it or on the empty view; a page that marks unread rows overrides it. */
    public void onEmptyClick() {
    }

    public void autoRefresh() {
        // Scrolls to the top before starting the refresh; any exception is printed and swallowed.
        try {
            recycleView.scrollToPosition(0);
            ptrRecyclerView.autoRefresh();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // True only when the fragment is resumed, not hidden and marked visible to the user; for
        // example, a resumed but hidden tab passes false.
        boolean visibleHide = isResumed() && !isHidden() && getUserVisibleHint();
        recycleView.onVisibleHide(visibleHide);
    }

    @Override
    protected void visibleChange(boolean visible) {
        super.visibleChange(visible);
        recycleView.onVisibleHide(visible);
    }
}
