/*
 * Lists the member stocks of one index symbol through an HKIndexStocksPresenter, with pull-down
 * refresh turned off. newInstance stores the symbol in the arguments. doInitData reads the symbol
 * and an optional empty-list text, then calls requestIfDisconnected. The retry button and
 * onRefresh both call requestStocks with the same symbol. Each scroll state change sends the first
 * and last visible positions to the presenter. A LiveDataBus subscription, held from onAttach to
 * onDetach, redraws the adapter on list changes.
 */
package com.qualeno.quotes.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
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
import com.qualeno.quotes.presenter.HKIndexStocksPresenter;

public class IndexStockFragment extends QuotesBaseSimpleFragment implements UpdateListener,HKIndexStocksPresenter.HKIndexStocksView {

    private QuotesIndexStockAdapter listAdapter;
    /**
     * Empty until doInitData reads the arguments. A retry or refresh before that sends the empty
     * symbol.
     */
    private String symbol = "";

    @Override
    protected WeakHolder doGetPresenter() {
        return createPresenter();
    }

    @Override
    public HeaderFooterAdapter doInitAdapter() {
        return createAdapter();
    }


    /**
     * Sets only "symbol". The "emptyString" key read in doInitData is not set here, so the default
     * resource text applies unless a caller adds it.
     */
    public static IndexStockFragment newInstance(String symbol) {
        Bundle b = new Bundle();
        b.putString("symbol", symbol);
        IndexStockFragment mf = new IndexStockFragment();
        mf.setArguments(b);
        return mf;
    }

    protected HKIndexStocksPresenter createPresenter() {

        return new HKIndexStocksPresenter();
    }


    public QuotesIndexStockAdapter createAdapter() {
        // The reference is kept so update can redraw the list.
        listAdapter = new QuotesIndexStockAdapter();
        return listAdapter;
    }

    @Override
    public int doGetContentViewId() {
        return R.layout.quotes_fragment_index_stock;
    }


    @Override
    public void doInitSubViews(View view) {
        super.doInitSubViews(view);
        ptrRecyclerView.setCanRefresh(false);

        recycleView.setIsEndless(false);

        // Unlike the channel list pages, no idle flag is sent. Only the visible range is reported.
        recycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                onRecyclerScrolled(recyclerView);
            }


        });

        // The retry view re-requests the stocks for whatever symbol is current.
        viewManager.setRetryListener(v -> onRetryClick((View) v));
    }

    private void onRetryClick(View view) {
        ((HKIndexStocksPresenter) mPresenter).requestStocks(symbol);
    }


    @Override
    public void doInitData() {
        super.doInitData();
        Bundle bundle = getArguments();
        // Without arguments the empty text is left unset and the symbol stays empty.
        if (bundle!=null) {
            // The resource string is used when the "emptyString" key is absent.
            recycleView.setEmptyTv(bundle.getString("emptyString", ResourceUtils.getString(R.string.quotes_no_relevant_data)));
            symbol = bundle.getString("symbol","");
        }
        ((HKIndexStocksPresenter) mPresenter).requestIfDisconnected(symbol);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        LiveDataBus.getInstance().unregister(this);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Detaching follows the base dismiss, so the presenter loses its view once the page is
        // dismissed.
        detachToPresenter();
    }


    private void onRecyclerScrolled(RecyclerView recyclerView) {
        // Both positions stay 0 when the layout manager is neither grid nor linear.
        int lastVisibleItem = 0;
        int firstVisibleItem = 0;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // GridLayoutManager extends LinearLayoutManager, so both branches make the same two calls.
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            lastVisibleItem = gridLayoutManager.findLastVisibleItemPosition();
            //获取第一个可见view的位置
            firstVisibleItem = gridLayoutManager.findFirstVisibleItemPosition();
        } else if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            //获取第一个可见view的位置
            firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
        }

        onVisibleRangeChanged(firstVisibleItem, lastVisibleItem);
    }

    /**
     * Endless loading is off in doInitSubViews, so nothing is done here.
     */
    @Override
    public void onLoadMore(int page) {

    }

    /**
     * For example, rows 0 to 9 on screen give setVisibleRange(0, 9).
     */
    public void onVisibleRangeChanged(int firstVisibleItem, int lastVisibleItem) {
        ((HKIndexStocksPresenter) mPresenter).setVisibleRange(firstVisibleItem, lastVisibleItem);

    }

    @Override
    public void onRefresh() {
        ((HKIndexStocksPresenter) mPresenter).requestStocks(symbol);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only LIST_CHANGED is registered, so that is the only event update receives.
        LiveDataBus.getInstance().register(this, new int[]{EventKeys.LIST_CHANGED});
    }

    @Override
    public void update(int eventCode, Object... rest) {
        try {
            // update ignores eventCode and redraws for any event it receives. A null adapter or a
            // redraw failure is caught and printed.
            listAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
