/*
 * Shows the stocks of one index as a list, with the index symbol, sort field and sort order taken
 * from the fragment arguments. buildPresenter reads those arguments and stores sortField, and
 * buildAdapter then uses sortField to decide whether rows show the turnover ratio, so
 * buildPresenter must run first. Each scroll state change sends the first and last visible
 * positions to the presenter. Between onAttach and onDetach the fragment listens for
 * REFRESH_QUOTES events, and each one redraws every row.
 */
package com.qualeno.quotes.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvilin.observer.LiveDataBus;
import com.obvilin.observer.UpdateListener;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.event.EventKeys;
import com.qualeno.quotes.R;
import com.qualeno.quotes.adapter.QuotesIndexStockAdapter;
import com.qualeno.quotes.base.QuotesBaseSimpleFragment;
import com.qualeno.quotes.presenter.AIndexStocksPresenter;

import java.util.List;

public class IndexStockFragment2 extends QuotesBaseSimpleFragment implements UpdateListener, AIndexStocksPresenter.AIndexStocksView {

    /**
     * Argument keys that buildPresenter reads into the presenter; a missing key becomes an empty
     * string.
     */
    public static final String KEY_SORT_FIELD = "sort_field";
    public static final String KEY_ORDER = "order";

    /**
     * Values for KEY_SORT_FIELD; only SORT_TURNOVER_RATIO changes the adapter, by turning on its
     * turnover ratio display.
     */
    public static final String SORT_PX_CHANGE_RATE = "px_change_rate";
    public static final String SORT_TURNOVER_RATIO = "turnover_ratio";

    /**
     * Set by buildPresenter and never null after it, because it falls back to an empty string;
     * buildAdapter depends on it.
     */
    private String sortField;
    /**
     * Kept from buildPresenter so that doInitData can read the empty-list text without fetching
     * the arguments again.
     */
    private Bundle arguments;
    private QuotesIndexStockAdapter indexAdapter;

    @Override
    protected WeakHolder doGetPresenter() {
        return buildPresenter();
    }

    @Override
    public HeaderFooterAdapter doInitAdapter() {
        return buildAdapter();
    }

    @Override
    public int doGetContentViewId() {
        return R.layout.quotes_fragment_index_stock;
    }

    protected AIndexStocksPresenter buildPresenter() {

        arguments = getArguments();
        String symbol = "";
        String order = "";

        // Reset before the bundle is checked, so buildAdapter's equals call has a non-null
        // receiver even when there are no arguments.
        sortField = "";

        if (arguments != null) {
            symbol = arguments.getString("symbol", "");
            sortField = arguments.getString(KEY_SORT_FIELD, "");
            order = arguments.getString(KEY_ORDER, "");
        }

        return new AIndexStocksPresenter(symbol, sortField, order);
    }

    /**
     * For example, a sort_field of "turnover_ratio" gives true, while "px_change_rate" or an empty
     * string gives false. The adapter is also kept in indexAdapter so that update can redraw it.
     */
    public QuotesIndexStockAdapter buildAdapter() {

        boolean showTurnOverRatio = sortField.equals(SORT_TURNOVER_RATIO);

        indexAdapter = new QuotesIndexStockAdapter(showTurnOverRatio);

        return indexAdapter;

    }

    @Override
    public void doInitSubViews(View view) {
        super.doInitSubViews(view);

        recycleView.setIsEndless(false);
        // Reports on every scroll state change, not only when scrolling stops, so the presenter
        // hears about the range both when a drag begins and when the list settles.
        recycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                reportVisibleRange(recyclerView);
            }
        });

        // Retry uses the same presenter call as onRefresh.
        viewManager.setOnRetryClickListener(view1 -> onRetryClick(view1));
    }

    private void onRetryClick(View view) {
        ((AIndexStocksPresenter) mPresenter).readRefreshInterval();

    }

    @Override
    public void doInitData() {
        super.doInitData();
        ptrRecyclerView.setCanRefresh(false);
        // The empty text comes from the "emptyString" argument, with the built-in no-data string
        // as the fallback.
        recycleView.setEmptyTv(arguments.getString("emptyString", ResourceUtils.getString(R.string.quotes_no_relevant_data)));
        ((AIndexStocksPresenter) mPresenter).updateRefreshInterval();
    }

    /**
     * GridLayoutManager is a subclass of LinearLayoutManager, so both branches read the range the
     * same way. Any other layout manager sends 0..0. When the list has no items, both find calls
     * return RecyclerView.NO_POSITION (-1).
     */
    private void reportVisibleRange(RecyclerView recyclerView) {
        int start = 0, end = 0;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager manager = (GridLayoutManager) layoutManager;
            end = manager.findLastVisibleItemPosition();
            start = manager.findFirstVisibleItemPosition();
        } else if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
            end = manager.findLastVisibleItemPosition();
            start = manager.findFirstVisibleItemPosition();
        }
        loadVisibleRange(start, end);
    }

    public void loadVisibleRange(int start, int end) {
        ((AIndexStocksPresenter) mPresenter).setVisibleRange(start, end);
    }

    /**
     * Left empty, so the list never requests a further page.
     */
    @Override
    public void onLoadMore(int currPage) {

    }

    @Override
    public void onRefresh() {
        ((AIndexStocksPresenter) mPresenter).readRefreshInterval();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registers only for REFRESH_QUOTES; onDetach undoes this registration.
        LiveDataBus.getInstance().register(this, new int[]{EventKeys.REFRESH_QUOTES});
    }

    /**
     * Ignores the event type and its arguments and redraws every row. Any exception is caught and
     * printed, which includes the case where indexAdapter has not been built yet.
     */
    @Override
    public void update(int eventType, Object... objects) {
        try {
            indexAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setData(List data, boolean isLastPage) {
        super.setData(data, isLastPage);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        LiveDataBus.getInstance().unregister(this);
    }

    /**
     * Also detaches the fragment from its presenter when it is dismissed.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        detachToPresenter();
    }
}
