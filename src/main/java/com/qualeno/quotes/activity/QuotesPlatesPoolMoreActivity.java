/*
 * Shows the full plate list in one direction chosen by a boolean extra, loading it through
 * PlatesPoolPresenter on start and on pull-to-refresh. That flag picks the title, sets the
 * adapter's sort flag and is sent with every load. showPlatesPool replaces the adapter data each
 * time, and showError only stops the refresh indicator. Sticky headers are drawn from the adapter,
 * with a header click listener attached through StickyHeaderClickListener.
 */
package com.qualeno.quotes.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.baseui.base.BaseRecycleActivity;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.quotes.R;
import com.qualeno.quotes.adapter.QuotesPlatesMoreAdapter;
import com.qualeno.quotes.fund2.StickyHeaderClickListener;
import com.qualeno.quotes.presenter.PlatesPoolPresenter;
import com.zaltenia.marketlibrary.model.wows.PlatesPoolEntity;

import java.util.List;

public class QuotesPlatesPoolMoreActivity extends BaseRecycleActivity<PlatesPoolEntity, PlatesPoolPresenter.PlatesPoolView, PlatesPoolPresenter> implements PlatesPoolPresenter.PlatesPoolView {

    public static final String KEY_TITLE = "plates_more_title";
    public static final String KEY_UP_DOWN = "plates_more_up_down";
    private QuotesPlatesMoreAdapter platesAdapter;
    /**
     * Read once from the extras in doInitData and reused by onRefresh.
     */
    private boolean isUp;

    @Override
    public HeaderFooterAdapter doInitAdapter() {
        return createAdapter();
    }

    @Override
    protected WeakHolder doGetPresenter() {
        return createPresenter();
    }

    protected PlatesPoolPresenter createPresenter() {
        return new PlatesPoolPresenter();
    }

    public QuotesPlatesMoreAdapter createAdapter() {
        platesAdapter = new QuotesPlatesMoreAdapter();
        return platesAdapter;
    }

    @Override
    public void doInitSubViews(View contentView) {
        super.doInitSubViews(contentView);
        // Endless paging is off because each load returns the whole list and replaces the old one.
        recycleView.setIsEndless(false);
        recycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Tells the presenter whether scrolling has stopped; only SCROLL_STATE_IDLE
                // counts.
                mPresenter.setScrollIdle(newState == RecyclerView.SCROLL_STATE_IDLE);
            }
        });
    }


    @Override
    public void doInitData() {
        super.doInitData();
        Bundle bundle = getIntent().getExtras();
        bundle.getString(KEY_TITLE);
        // getBoolean gives false when the key is absent, and false selects the
        // quotes_a_theme_rise_list title.
        isUp = bundle.getBoolean(KEY_UP_DOWN);


        titleBar.setTitle(!isUp
                ? ResourceUtils.getString(R.string.quotes_a_theme_rise_list)
                : ResourceUtils.getString(R.string.quotes_a_theme_down_list));

        // The adapter's sort flag is the inverse of isUp.
        platesAdapter.setSortAscending(!isUp);
        StickyRecyclerHeadersDecoration headersItemDecoration = new StickyRecyclerHeadersDecoration(platesAdapter);
        recycleView.addItemDecoration(headersItemDecoration);

        StickyHeaderClickListener stickyHeaderClickListener = new StickyHeaderClickListener(recycleView, headersItemDecoration, platesAdapter);
        stickyHeaderClickListener.setHeaderClickListener((headerView, adapterPosition, headerId) ->
                onItemTouched(headerView, adapterPosition, headerId));
        recycleView.addOnItemTouchListener(stickyHeaderClickListener);


        mPresenter.loadPlatesPool(isUp);
    }


    private static void onItemTouched(View v, int position, long id) {
    }

    @Override
    public void onLoadMore(int nextPage) {

    }

    @Override
    public void onRefresh() {
        mPresenter.loadPlatesPool(isUp);
    }

    @Override
    public void showPlatesPool(List<PlatesPoolEntity> platesPools) {
        refreshView.onRefreshComplete();
        // Replaces the whole data set instead of appending.
        platesAdapter.setData(platesPools);
    }

    @Override
    public void showError(String error) {
        // Earlier data stays on screen; only the refresh indicator stops.
        refreshView.onRefreshComplete();
    }
}
