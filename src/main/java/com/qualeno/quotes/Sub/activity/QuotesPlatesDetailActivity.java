/*
 * Shows the members of one plate as a paged list that can be sorted either way. doInitData first
 * attaches a decoration and an ItemClickTouchListener to the list. It then reads the plate id and
 * title from the launching intent and asks the PlatesDetailPresenter for the first page. Refresh,
 * load-more and header clicks all go back through loadData, using the shared plateId, ascending
 * and page fields. Results return through the QuotesListView callbacks, where onDataLoaded either
 * replaces or appends the adapter's rows and advances page.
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
import com.qualeno.quotes.Sub.adapter.PlatesDetailAdapter;
import com.qualeno.quotes.Sub.presenter.PlatesDetailPresenter;
import com.qualeno.quotes.Sub.presenter.QuotesListView;
import com.qualeno.quotes.Sub.util.ItemClickTouchListener;
import com.qualeno.quotes.Sub.util.ListUtil;

import java.util.List;

public class QuotesPlatesDetailActivity extends BaseRecyclerActivity implements QuotesListView {

    public static final String EXTRA_TITLE = "plates_detail_title";
    public static final String EXTRA_ID = "plates_detail_id";

    /**
     * Sort direction sent to the presenter and mirrored into the adapter; it starts ascending and
     * flips on each header click.
     */
    private boolean ascending = true;
    /**
     * Next page to request, counted from 1; refresh and header clicks reset it to 1, and
     * onDataLoaded advances it only when a non-empty list arrives.
     */
    private int page = 1;
    /**
     * Plate to load, taken from EXTRA_ID in doInitData before the first request; Bundle.getLong
     * yields 0 if the extra is absent.
     */
    private long plateId;


    @Nullable
    @Override
    public BaseRecyclerAdapter createAdapter() {
        return createListAdapter();
    }

    @Override
    protected BasePresenter doGetPresenter() {
        // Delegates to the protected factory so a subclass can swap in its own
        // PlatesDetailPresenter.
        return createPresenter();
    }

    protected PlatesDetailPresenter createPresenter() {
        return new PlatesDetailPresenter();
    }

    @Nullable
    public PlatesDetailAdapter createListAdapter() {
        return new PlatesDetailAdapter();
    }

    @Override
    public void doInitSubViews(View rootView) {
        super.doInitSubViews(rootView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Tells the presenter whether the list has come to rest: true only in
                // SCROLL_STATE_IDLE, false while dragging or settling.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    ((PlatesDetailPresenter) mPresenter).setScrollIdle(true);
                } else {
                    ((PlatesDetailPresenter) mPresenter).setScrollIdle(false);
                }
            }
        });
    }


    @Override
    public void doInitData() {
        super.doInitData();
        // The same decoration instance is passed to the touch listener below, so both work from
        // one object built over the adapter.
        g decoration = new g((f_2) adapter);
        recyclerView.addItemDecoration(decoration);
        ItemClickTouchListener itemTouchListener = new ItemClickTouchListener(recyclerView, decoration, (f_2) adapter);
        // A header click flips the sort order and reloads from the first page
        itemTouchListener.setOnHeaderClickListener((view, position, statistics) -> {
            ascending = !ascending;
            page = 1;
            ((PlatesDetailPresenter) mPresenter).loadData(plateId, ascending, page);
            ((PlatesDetailAdapter) adapter).setAscending(ascending);
        });
        recyclerView.addOnItemTouchListener(itemTouchListener);

        // Extras are read after the listeners are attached but before the first load, so plateId
        // is already set when loadData runs.
        Bundle bundle = getIntent().getExtras();
        String title = bundle.getString(EXTRA_TITLE);
        plateId = bundle.getLong(EXTRA_ID);
        titleBar.setTitle(title);
        ((PlatesDetailPresenter) mPresenter).loadData(plateId, ascending, page);
    }

    @Override
    public void onLoadMore(int currentPage) {
        ((PlatesDetailPresenter) mPresenter).loadData(plateId, ascending, page);
    }

    @Override
    public void onRefresh() {
        page = 1;
        ((PlatesDetailPresenter) mPresenter).loadData(plateId, ascending, page);

    }

    @Override
    public void onDataLoaded(Object data) {
        refreshLayout.onRefreshComplete();
        List list = (List) data;
        // Marks the end of the data when the list is null or empty, or when page holds -1.
        setNoMoreData(list == null || list.isEmpty() || page == -1);
        // Page 1 replaces the list, so a refresh or re-sort drops the old rows, while later pages
        // append. Example: the first call returns 20 rows and page becomes 2; load-more then
        // fetches page 2 and appends it.
        if (page == 1) {
            adapter.setData(list);
        } else {
            adapter.getData().addAll(list);
            adapter.notifyDataChanged();
        }
        // Advances only on a non-empty result, so an empty page leaves page unchanged and a later
        // load-more asks for the same page again.
        page = !ListUtil.isEmpty(list) ? ++page : page;
    }

    @Override
    public void onDataEmpty(Object data) {

    }

    @Override
    public void onError(String error) {
        // page is not changed here, so the next load-more asks for the same page again.
        recyclerView.hideFooter(true);
        refreshLayout.onRefreshComplete();
    }

    @Override
    public void onExtraLoaded(Object object) {

    }
}
