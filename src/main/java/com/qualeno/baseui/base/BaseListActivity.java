package com.qualeno.baseui.base;

import android.view.View;
import android.view.ViewGroup;

import com.qualeno.baseui.R;
import com.qualeno.baseui.adapter.BaseRecyclerAdapter;
import com.qualeno.baseui.customView.CustomRecycleView;
import com.qualeno.baseui.widget.TitleBar;
import com.qualeno.baseui.widget.preload.LoadMoreListener;
import com.qualeno.baseui.widget.pulltorefresh.OnRefreshListener;
import com.qualeno.baseui.widget.pulltorefresh.PullToRefreshAdapterView;

import java.util.List;

/**
 * A screen around one list: its layout (base_activity_list unless the screen names another) holds
 * the list (id refreshList), and may hold a title bar (titlebar), a pull-to-refresh frame
 * (refreshLayout) and a view for the empty state (emptyView). The list shows the adapter that
 * createAdapter makes; pulling and reaching its end call onRefresh and onLoadMore. P is the
 * presenter's type, for screens that name it.
 */
public abstract class BaseListActivity<P extends WeakHolder> extends BaseActivity implements OnRefreshListener, LoadMoreListener {

    protected CustomRecycleView refreshList;
    protected TitleBar titleBar;
    protected PullToRefreshAdapterView refreshLayout;
    protected View emptyView;
    protected BaseRecyclerAdapter adapter;
    /** The list, the adapter and the presenter under the names some screens use. */
    protected CustomRecycleView recyclerView;
    protected BaseRecyclerAdapter listAdapter;
    protected P presenter;
    /** The list and the screen's root view under the names the older screens use. */
    protected CustomRecycleView recycleView;
    protected ViewGroup parentView;

    public abstract BaseRecyclerAdapter createAdapter();

    /** The screen's own layout (0: base_activity_list). */
    public int getLayoutId() {
        return 0;
    }

    @Override
    public int doGetContentViewId() {
        return getLayoutId() != 0 ? getLayoutId() : R.layout.base_activity_list;
    }

    /** The screen's presenter, for screens that name it here. */
    protected WeakHolder getPresenter() {
        return null;
    }

    /** The screen's presenter, for screens that make it here. */
    protected P createPresenter() {
        return null;
    }

    @Override
    protected WeakHolder doGetPresenter() {
        WeakHolder named = getPresenter();
        return named != null ? named : createPresenter();
    }

    @Override
    public void doInitSubViews(View rootView) {
        super.doInitSubViews(rootView);
        refreshList = (CustomRecycleView) findViewById(R.id.refreshList);
        titleBar = (TitleBar) findViewById(R.id.titlebar);
        refreshLayout = (PullToRefreshAdapterView) findViewById(R.id.refreshLayout);
        if (refreshLayout != null) {
            refreshLayout.setRefreshListener(this);
        }
        emptyView = findViewById(R.id.emptyView);
        recyclerView = refreshList;
        recycleView = refreshList;
        parentView = rootView instanceof ViewGroup ? (ViewGroup) rootView : null;
        presenter = (P) mPresenter;
        adapter = createAdapter();
        listAdapter = adapter;
        refreshList.setAdapter(adapter);
        refreshList.setLoadMorePageListener(this);
        setupEmptyView();
    }

    /** Called once the adapter is set; screens set their empty state here. */
    public void setupEmptyView() {
    }

    @Override
    public void doInitData() {
        super.doInitData();
        loadData();
    }

    /** Called as the screen starts: screens ask for their first page here. */
    public void loadData() {
    }

    public BaseRecyclerAdapter getAdapter() {
        return adapter;
    }

    /** A presenter's first page, or its cached list: the list shows it in place of what it held. */
    public void setData(List data, boolean isMore) {
        viewManager.showContent();
        if (refreshLayout != null) {
            refreshLayout.onRefreshComplete();
        }
        adapter.setData(data);
    }

    /** A page failed: the list asks for no more, and a list still empty shows the empty state. */
    public void onResponseError(int errorCode) {
        if (refreshLayout != null) {
            refreshLayout.onRefreshComplete();
        }
        refreshList.onLoadingError();
        isListFinish(true);
        if (adapter.getDataCount() <= 0) {
            viewManager.showEmpty();
        }
    }

    /** A later page was added to the list that the adapter shows. */
    public void notifyDataRangeChange() {
        adapter.notifyDataSetChanged();
    }

    public void isListFinish(boolean isFinish) {
        refreshList.hideFooter(isFinish);
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore(int page) {
    }
}
