/*
 * Receives a title and a list of stock entities through intent extras, joins their product codes
 * into one comma-separated string and asks StockSortPresenter to load quotes for it; onRefresh
 * reloads with the same string. Results arrive in onStocksLoaded, which fills QuotesAllListAdapter
 * and shows its sticky header. Tapping the sticky header asks the presenter to cycle the sort
 * mode, and the presenter's sort listener passes a position back to the adapter's header.
 * doInitData uses the views found in doInitSubViews, so it relies on that method having run first.
 */
package com.qualeno.quotes.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.baseui.base.BaseRecycleActivity;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.baseui.customView.PullToRefreshCustomRecyclerView;
import com.qualeno.baseui.widget.TitleBar;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.helper.utils.ActivityNavigator;
import com.qualeno.quotes.R;
import com.qualeno.quotes.adapter.QuotesAllListAdapter;
import com.qualeno.quotes.fund2.StickyHeaderClickListener;
import com.qualeno.quotes.model.stock.QuotesStockEntity;
import com.qualeno.quotes.presenter.StockSortPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 大盘榜单列表
 */
public class QuotesNormalMoreActivity extends BaseRecycleActivity<QuotesStockEntity, StockSortPresenter.StockSortView, StockSortPresenter> implements StockSortPresenter.StockSortView {
    /**
     * Built in createAdapter through doInitAdapter, then shared by the recycler view, the
     * sticky-header decoration and the header click listener.
     */
    private QuotesAllListAdapter stockAdapter;

    private TitleBar rankTitleBar;
    private PullToRefreshCustomRecyclerView pullToRefreshView;
    /**
     * Built once in doInitData and null until then, which is why onRefresh checks it before
     * reloading.
     */
    private String stockCodes;

    @Override
    public HeaderFooterAdapter doInitAdapter() {
        return createAdapter();
    }

    @Override
    protected WeakHolder doGetPresenter() {
        return createPresenter();
    }

    @Override
    public int doGetContentViewId() {
        return R.layout.quotes_activity_rank;
    }

    protected StockSortPresenter createPresenter() {
        return new StockSortPresenter();
    }

    public QuotesAllListAdapter createAdapter() {
        stockAdapter = new QuotesAllListAdapter();
        return stockAdapter;
    }

    @Override
    public void doInitSubViews(View contentView) {
        super.doInitSubViews(contentView);
        // The pull-to-refresh wrapper owns the inner custom recycler view that receives the
        // adapter, decoration and listeners below.
        pullToRefreshView = mViewQuery.findView(R.id.recycleView);
        rankTitleBar = mViewQuery.findView(R.id.titlebar);
        mViewQuery.setClickListeners(new int[]{R.id.drop_layout});
        // With the footer hidden and endless paging off, the list holds only the stocks passed in
        // and never asks for a next page.
        pullToRefreshView.getCustomRecycleView().hideFooter(true);
        pullToRefreshView.getCustomRecycleView().setIsEndless(false);


        pullToRefreshView.getCustomRecycleView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // True only for SCROLL_STATE_IDLE; dragging and settling both report false.
                mPresenter.setScrollIdle(newState == RecyclerView.SCROLL_STATE_IDLE);
            }
        });

        rankTitleBar.setRightBtn2OnclickListener(v -> {
            openSearch(v);
        });
    }

    private void openSearch(View v) {
        ActivityNavigator.start(this, QuotesSearchActivity.class, null);
    }

    @Override
    public void doInitData() {
        super.doInitData();
        // Starts empty, so a missing bundle or a missing "normal_list" extra gives zero stocks
        // rather than null.
        List<QuotesStockEntity> plateStocks = new ArrayList<>();
        Bundle bundle = getIntent().getExtras();
        String normalTitle = "";
        if (bundle != null) {
            normalTitle = bundle.getString("normal_title");
            List<QuotesStockEntity> stocks = bundle.getParcelableArrayList("normal_list");
            // getString returns null for an absent key, so the title falls back to blank text.
            if (normalTitle == null) {
                normalTitle = "";
            }
            if (stocks != null) {
                plateStocks = stocks;
            }
        }

        // Example: codes "A", "B", "C" become "A,B,C," and the last comma is removed, giving
        // "A,B,C". With no stocks no comma exists, and "" is still passed to loadStocks.
        StringBuilder stockCodesBuilder=new StringBuilder();
        for (int i = 0; i < plateStocks.size(); i++) {
            stockCodesBuilder.append(plateStocks.get(i).prodCode);
            stockCodesBuilder.append(",");
        }
        if (stockCodesBuilder.lastIndexOf(",")!=-1){
            stockCodesBuilder.deleteCharAt(stockCodesBuilder.lastIndexOf(","));
        }
        stockCodes=stockCodesBuilder.toString();
        // The load starts before the adapter is attached; its results come back through
        // onStocksLoaded.
        mPresenter.loadStocks(stockCodes);
        rankTitleBar.setTitle(normalTitle);
        pullToRefreshView.getCustomRecycleView().setAdapter(stockAdapter);
        // The click listener needs this decoration to find which header lies under a touch.
        StickyRecyclerHeadersDecoration headersItemDecoration = new StickyRecyclerHeadersDecoration(stockAdapter);
        pullToRefreshView.getCustomRecycleView().addItemDecoration(headersItemDecoration);

        StickyHeaderClickListener stickyHeaderClickListener = new StickyHeaderClickListener(pullToRefreshView.getCustomRecycleView(), headersItemDecoration, stockAdapter);
        // A header tap cycles the sort order; position and id are ignored.
        stickyHeaderClickListener.setHeaderClickListener((headerView, adapterPosition, headerId) -> {
            onItemTouched(headerView, adapterPosition, headerId);
        });
        pullToRefreshView.getCustomRecycleView().addOnItemTouchListener(stickyHeaderClickListener);

        // The presenter reports a position after a sort change, and the adapter uses it to update
        // its header.
        mPresenter.setSortListener(position -> {
            onItemUpdated(position);
        });
    }

    private void onItemTouched(View v, int position, long id) {
        mPresenter.cycleSortMode();
    }

    private void onItemUpdated(int position) {
        stockAdapter.updateHeaderCount(position);
    }


    @Override
    public void onRefresh() {
        if (mPresenter!=null&&stockCodes!=null){
            mPresenter.loadStocks(stockCodes);
        }
    }

    @Override
    public void onStocksLoaded(List<QuotesStockEntity> stocks) {
        // Stops the refresh spinner, replaces all adapter data and keeps the footer hidden, since
        // this list has no further pages.
        pullToRefreshView.onRefreshComplete();
        stockAdapter.setData(stocks);
        stockAdapter.setHeaderVisible(true);
        pullToRefreshView.getCustomRecycleView().hideFooter(true);
    }

    @Override
    public void showError(String error) {

    }

    @Override
    public void onLoadMore(int nextPage) {

    }

}
