package com.qualeno.baseui.base;

import android.os.Parcelable;
import android.view.View;

import com.qualeno.baseui.R;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.baseui.customView.CustomRecycleView;
import com.qualeno.baseui.customView.PullToRefreshCustomRecyclerView;
import com.qualeno.baseui.widget.TitleBar;
import com.qualeno.baseui.widget.preload.LoadMoreListener;
import com.qualeno.baseui.widget.pulltorefresh.OnRefreshListener;

import java.util.List;

/**
 * List screen of Parcelable rows whose subclasses name it without type arguments, so the presenter
 * is a plain WeakHolder that each screen casts to its own. The layout holds a title bar with id
 * titlebar and a pull-to-refresh list with id recycleView; the adapter comes from createAdapter.
 */
public abstract class BaseRecyclerViewActivity extends BaseActivity
        implements ListDataView<Parcelable>, LoadMoreListener, OnRefreshListener {
    protected TitleBar titleBar;
    protected PullToRefreshCustomRecyclerView refreshLayout;
    protected CustomRecycleView recyclerView;
    protected HeaderFooterAdapter adapter;

    @Override
    public int doGetContentViewId() {
        return R.layout.base_activity_recycle;
    }

    public abstract HeaderFooterAdapter createAdapter();

    @Override
    public void doInitSubViews(View rootView) {
        super.doInitSubViews(rootView);
        titleBar = mViewQuery.findView(R.id.titlebar);
        refreshLayout = mViewQuery.findView(R.id.recycleView);
        recyclerView = refreshLayout.getCustomRecycleView();
        recyclerView.setLoadMorePageListener(this);
        refreshLayout.setRefreshListener(this);
    }

    @Override
    public void doInitData() {
        super.doInitData();
        adapter = createAdapter();
        recyclerView.setAdapter(adapter);
    }

    /** Shows the rows; a list that is not endless hides its load-more footer. */
    @Override
    public void setData(List<Parcelable> data, boolean needEndless) {
        viewManager.showContent();
        refreshLayout.refreshComplete();
        adapter.setData(data);
        isListFinish(!needEndless);
    }

    @Override
    public void onResponseError(int errorCode) {
        refreshLayout.refreshComplete();
        recyclerView.onLoadingError();
        if (adapter.getDataCount() <= 0) {
            viewManager.showEmpty();
        }
    }

    /** Redraws the rows after their models changed in place. */
    @Override
    public void notifyDataRangeChange() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void isListFinish(boolean isFinish) {
        recyclerView.hideFooter(isFinish);
    }
}
