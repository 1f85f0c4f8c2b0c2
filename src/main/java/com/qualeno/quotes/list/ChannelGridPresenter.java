/*
 * Wires a RecyclerView to a GroupedStockAdapter tagged with the channel, using a one-column
 * GridLayoutManager. The constructor does all the wiring. After that, setStocks pushes a new group
 * list together with the current section from the ChannelStockPresenter into the adapter.
 */
package com.qualeno.quotes.list;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qualeno.quotes.adapter.GroupedStockAdapter;
import com.qualeno.quotes.adapter.section.SectionSpanSizeLookup;
import com.qualeno.quotes.base.QuotesBaseChannelAdapter;
import com.qualeno.quotes.base.QuotesBaseHolder;
import com.qualeno.quotes.model.QuotesChannelEntity;
import com.qualeno.quotes.model.stock.StockGroup;
import com.qualeno.quotes.presenter.ChannelStockPresenter;

import java.util.List;

/**
 * Binds a channel's grouped stock list to a RecyclerView through a one-column grid whose spans
 * come from SectionSpanSizeLookup.
 */
public class ChannelGridPresenter extends QuotesBaseHolder {

    /**
     * Passed to the adapter on every initView, so the adapter always carries this presenter's
     * channel.
     */
    private final QuotesChannelEntity channel;
    private ChannelStockPresenter dataSource;

    private GridLayoutManager layoutManager;

    public ChannelGridPresenter(Context ctx, ChannelStockPresenter dataSource, RecyclerView parent, QuotesChannelEntity channel) {
        this.channel = channel;
        this.dataSource = dataSource;
        initView(ctx, parent);
    }

    private void initView(Context ctx, RecyclerView parent) {
        // The null checks let initView reuse an existing manager or adapter (the adapter field
        // comes from QuotesBaseHolder) instead of replacing it.
        if (layoutManager == null) {
            layoutManager = new GridLayoutManager(ctx, 1);
        }

        if (adapter == null) {
            adapter = new GroupedStockAdapter(ctx);
        }

        adapter.setChannelEntity(channel);

        layoutManager.setSpanCount(1);
        // The span lookup is given both the adapter and the manager, so it must be set after the
        // adapter exists.
        layoutManager.setSpanSizeLookup(new SectionSpanSizeLookup(adapter, layoutManager));
        // The layout manager is attached before the adapter, so the adapter binds into the
        // configured grid.
        parent.setLayoutManager(layoutManager);
        parent.setAdapter(adapter);
    }

    @Override
    public QuotesBaseChannelAdapter getAdapter() {
        return adapter;
    }

    /**
     * A null list is ignored. The section is read from dataSource at call time, so
     * dataSource.getData() must already be populated. Any adapter that is not a
     * GroupedStockAdapter receives nothing.
     */
    public void setStocks(List<StockGroup> stocks) {

        if (stocks != null) {
            if (adapter instanceof GroupedStockAdapter) {
                ((GroupedStockAdapter) adapter).setData(dataSource.getData().section, stocks);
            }
        }
    }

}
