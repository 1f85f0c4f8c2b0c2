package com.qualeno.baseui.base;

import android.view.View;

import com.qualeno.baseui.R;
import com.qualeno.baseui.adapter.BaseRecyclerAdapter;
import com.qualeno.baseui.customView.CustomRecycleView;
import com.qualeno.baseui.widget.TitleBar;
import com.qualeno.baseui.widget.preload.LoadMoreListener;
import com.qualeno.baseui.widget.pulltorefresh.OnRefreshListener;
import com.qualeno.baseui.widget.pulltorefresh.PullToRefreshAdapterView;

/**
 * A screen around one list: its layout (base_activity_list unless the screen names another) holds
 * the list (id refreshList), and may hold a title bar (titlebar), a pull-to-refresh frame
 * (refreshLayout) and a view for the empty state (emptyView). The list shows the adapter that
 * createAdapter makes; pulling and reaching its end call onRefresh and onLoadMore.
 */
public abstract class BaseListActivity extends BaseActivity implements OnRefreshListener, LoadMoreListener {

    protected CustomRecycleView refreshList;
    protected TitleBar titleBar;
    protected PullToRefreshAdapterView refreshLayout;
    protected View emptyView;
    protected BaseRecyclerAdapter adapter;
    /** The list, the adapter and the presenter under the names some screens use. */
    protected CustomRecycleView recyclerView;
    protected BaseRecyclerAdapter listAdapter;
    protected WeakHolder presenter;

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

    @Override
    protected WeakHolder doGetPresenter() {
        return getPresenter();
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
        presenter = mPresenter;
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

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore(int page) {
    }
}
