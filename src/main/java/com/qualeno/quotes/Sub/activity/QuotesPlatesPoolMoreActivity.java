/*
 * Shows a single, non-paged list of plates ranked by rise or fall, with the direction set by the
 * EXTRA_UP_DOWN flag from the launching intent. doInitData reads that flag into isUp and derives
 * both the title and the adapter's rise flag from it. It then installs the decoration and touch
 * listener and asks PlatesPoolMorePresenter for the data. Refresh repeats the same request, and
 * onDataLoaded replaces the whole adapter content each time.
 */
package com.qualeno.quotes.Sub.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.i.a.f_2;
import com.i.a.g;
import com.qualeno.baseui.adapter.BaseRecyclerAdapter;
import com.qualeno.baseui.base.BasePresenter;
import com.qualeno.baseui.base.BaseRecyclerActivity;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.quotes.R;
import com.qualeno.quotes.Sub.adapter.PlatesPoolMoreAdapter;
import com.qualeno.quotes.Sub.presenter.PlatesPoolMorePresenter;
import com.qualeno.quotes.Sub.presenter.QuotesListView;
import com.qualeno.quotes.Sub.util.ItemClickTouchListener;

import java.util.List;

public class QuotesPlatesPoolMoreActivity extends BaseRecyclerActivity implements QuotesListView {


    public static final String EXTRA_TITLE = "plates_more_title";
    public static final String EXTRA_UP_DOWN = "plates_more_up_down";

    /**
     * Direction flag from EXTRA_UP_DOWN; it is passed unchanged to every loadData call, while the
     * title and the adapter use its negation.
     */
    private boolean isUp;

    // ================= 创建 ====================
    @Nullable
    @Override
    public BaseRecyclerAdapter createAdapter() {
        return createListAdapter();
    }

    @Override
    protected BasePresenter doGetPresenter() {
        return createPresenter();
    }

    protected PlatesPoolMorePresenter createPresenter() {
        return new PlatesPoolMorePresenter();
    }

    @Override
    public void onLoadMore(int currentPage) {
    }

    @Override
    public void onRefresh() {
        ((PlatesPoolMorePresenter) mPresenter).loadData(isUp);
    }

    @Nullable
    public PlatesPoolMoreAdapter createListAdapter() {
        return new PlatesPoolMoreAdapter();
    }

    @Override
    public void doInitSubViews(View rootView) {
        super.doInitSubViews(rootView);
        // Turns off endless loading; together with the empty onLoadMore, this keeps the screen to
        // one full load.
        recyclerView.setIsEndless(false);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Reports to the presenter whether scrolling has stopped: true when idle, false
                // otherwise.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    ((PlatesPoolMorePresenter) mPresenter).setScrollIdle(true);
                } else {
                    ((PlatesPoolMorePresenter) mPresenter).setScrollIdle(false);
                }
            }
        });
    }

    @Override
    public void doInitData() {
        super.doInitData();
        Bundle bundle = getIntent().getExtras();
        bundle.getString(EXTRA_TITLE);
        isUp = bundle.getBoolean(EXTRA_UP_DOWN);
        // Bundle.getBoolean defaults to false, so without the extra the title uses the rise-list
        // string and the adapter gets rise set to true.
        titleBar.setTitle(!isUp ? ResourceUtils.getString(R.Strings.quotes_a_theme_rise_list) : ResourceUtils.getString(R.Strings.quotes_a_theme_down_list));
        ((PlatesPoolMoreAdapter) adapter).setRise(!isUp);
        g decoration = new g((f_2) adapter);
        recyclerView.addItemDecoration(decoration);
        ItemClickTouchListener itemTouchListener = new ItemClickTouchListener(recyclerView, decoration, (f_2) adapter);
        // Header clicks do nothing here; this screen has no sort toggle.
        itemTouchListener.setOnHeaderClickListener((view, position, statistics) -> {
        });
        recyclerView.addOnItemTouchListener(itemTouchListener);
        ((PlatesPoolMorePresenter) mPresenter).loadData(isUp);
    }


    @Override
    public void onDataLoaded(Object data) {
        refreshLayout.onRefreshComplete();
        List list = (List) data;
        // Replaces rather than appends, since each response holds the full list.
        adapter.setData(list);
    }

    @Override
    public void onDataEmpty(Object data) {

    }

    @Override
    public void onError(String error) {
        // Only ends the refresh state; the adapter's rows are left as they were.
        refreshLayout.onRefreshComplete();
    }

    @Override
    public void onExtraLoaded(Object object) {

    }


}
