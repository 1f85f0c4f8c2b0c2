/*
 * Lists the stocks of one plate, whose id comes from intent extras, loading them page by page
 * through PlatesDetailPresenter in a chosen sort direction. Both a sticky-header tap and
 * pull-to-refresh reset to page 1 before reloading, and the header tap also flips the direction.
 * showStocks replaces the list for page 1 and appends for later pages, then moves pageIndex on
 * only when the page had data. pageIndex, isDescending and platesDetailId are the shared state
 * read by every load call.
 */
package com.qualeno.quotes.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.baseui.base.BaseRecycleActivity;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.quotes.adapter.QuotesPlatesDetailAdapter;
import com.qualeno.quotes.fund2.ListUtils;
import com.qualeno.quotes.fund2.StickyHeaderClickListener;
import com.qualeno.quotes.model.stock.QuotesStockEntity;
import com.qualeno.quotes.presenter.PlatesDetailPresenter;

import java.util.List;

public class QuotesPlatesDetailActivity extends BaseRecycleActivity<QuotesStockEntity, PlatesDetailPresenter.PlatesDetailView, PlatesDetailPresenter> implements PlatesDetailPresenter.PlatesDetailView {

    public static final String KEY_TITLE = "title";
    public static final String KEY_PLATES_DETAIL_ID = "plates_detail_id";
    private QuotesPlatesDetailAdapter detailAdapter;

    /**
     * Sent with every load; it starts descending and is flipped on each header tap.
     */
    private boolean isDescending = true;
    private long platesDetailId;

    /**
     * Page to request next; when it is 1 the next result replaces the list instead of being
     * appended.
     */
    private int pageIndex = 1;


    @Override
    public HeaderFooterAdapter doInitAdapter() {
        return createAdapter();
    }

    @Override
    protected WeakHolder doGetPresenter() {
        return createPresenter();
    }

    protected PlatesDetailPresenter createPresenter() {
        return new PlatesDetailPresenter();
    }

    public QuotesPlatesDetailAdapter createAdapter() {
        detailAdapter = new QuotesPlatesDetailAdapter();
        return detailAdapter;
    }

    @Override
    public void doInitSubViews(View contentView) {
        super.doInitSubViews(contentView);
        recycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                mPresenter.setScrollIdle(newState == RecyclerView.SCROLL_STATE_IDLE);
            }
        });
    }

    @Override
    public void doInitData() {
        super.doInitData();
        StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(detailAdapter);
        recycleView.addItemDecoration(headersDecor);

        StickyHeaderClickListener stickyHeaderClickListener = new StickyHeaderClickListener(recycleView, headersDecor, detailAdapter);
        stickyHeaderClickListener.setHeaderClickListener((headerView, adapterPosition, headerId) ->
                onItemTouched(headerView, adapterPosition, headerId));
        recycleView.addOnItemTouchListener(stickyHeaderClickListener);


        Bundle bundle = getIntent().getExtras();
        // A default title is used when the key is absent.
        String title = bundle.getString(KEY_TITLE, "主题");
        // The id may arrive as a long or as a string: getLong gives -1 when it is absent or not a
        // long, and the string is then parsed. If parsing fails, the stack trace is printed and -1
        // is sent to the presenter.
        platesDetailId = bundle.getLong(KEY_PLATES_DETAIL_ID, -1);
        try {
            if (platesDetailId == -1) {
                platesDetailId = Long.parseLong(bundle.getString(KEY_PLATES_DETAIL_ID));
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        titleBar.setTitle(title);
        mPresenter.loadPlatesDetail(platesDetailId, isDescending, pageIndex);
    }


    private void onItemTouched(View v, int position, long id) {
        // Resetting to page 1 lets the newly ordered first page replace the old list.
        isDescending = !isDescending;
        pageIndex = 1;
        mPresenter.loadPlatesDetail(platesDetailId, isDescending, pageIndex);
        detailAdapter.setSortAscending(isDescending);
    }

    @Override
    public void onLoadMore(int nextPage) {
        // Requests pageIndex, the activity's own counter, rather than the nextPage argument.
        mPresenter.loadPlatesDetail(platesDetailId, isDescending, pageIndex);
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        mPresenter.loadPlatesDetail(platesDetailId, isDescending, pageIndex);
    }

    @Override
    public void showStocks(List<QuotesStockEntity> stocks) {

        refreshView.onRefreshComplete();
        // Paging is marked finished when a page comes back null or empty.
        isListFinish(stocks == null || stocks.isEmpty() || pageIndex == -1);
        if (pageIndex == 1) {
            detailAdapter.setData(stocks);
        } else if (stocks != null) {
            detailAdapter.getData().addAll(stocks);
            detailAdapter.notifyDataSetChanged();
        }
        // Example: page 1 returns 20 stocks, so pageIndex becomes 2. If page 2 then comes back
        // empty, pageIndex stays at 2 and the list is marked finished.
        pageIndex = ListUtils.isNullOrEmpty(stocks) ? pageIndex : ++pageIndex;
    }

    @Override
    public void showError(String error) {
        // pageIndex is left unchanged, so the next load asks for the same page again.
        recycleView.hideFooter(true);
        refreshView.onRefreshComplete();
    }
}
