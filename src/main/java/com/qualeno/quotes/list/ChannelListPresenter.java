/*
 * Wires a RecyclerView to a QuotesGroupedAdapter tagged with the channel, using a one-column grid
 * and SectionSpanSizeLookup. The UsStockMarketPresenter holds the data, and refresh copies its
 * current top section, section groups and flat items into the adapter in one updateData call.
 */
package com.qualeno.quotes.list;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qualeno.quotes.adapter.QuotesGroupedAdapter;
import com.qualeno.quotes.adapter.section.SectionSpanSizeLookup;
import com.qualeno.quotes.base.QuotesBaseHolder;
import com.qualeno.quotes.fund.ThemeStockListBuilder;
import com.qualeno.quotes.model.QuotesChannelEntity;
import com.qualeno.quotes.model.stock.StockGroup;
import com.qualeno.quotes.presenter.UsStockMarketPresenter;

import java.util.List;

public class ChannelListPresenter extends QuotesBaseHolder {

    /**
     * Handed to the adapter in initView, so the adapter's channel matches this presenter.
     */
    private final QuotesChannelEntity channel;
    private UsStockMarketPresenter dataSource;

    private GridLayoutManager layoutManager;

    public ChannelListPresenter(Context ctx, UsStockMarketPresenter dataSource, RecyclerView parent, QuotesChannelEntity channel) {
        this.channel = channel;
        this.dataSource = dataSource;
        initView(ctx, parent);
    }

    private void initView(Context ctx, RecyclerView parent) {
        // Existing instances are kept if present; otherwise a fresh one-column manager and adapter
        // are created.
        if (layoutManager == null) {
            layoutManager = new GridLayoutManager(ctx, 1);
        }

        if (adapter == null) {
            adapter = new QuotesGroupedAdapter(ctx);
        }

        adapter.setChannelEntity(channel);

        layoutManager.setSpanCount(1);
        // The span lookup needs both the adapter and the manager, so it comes after both are
        // ready.
        layoutManager.setSpanSizeLookup(new SectionSpanSizeLookup(adapter, layoutManager));
        parent.setLayoutManager(layoutManager);
        parent.setAdapter(adapter);
    }

    /**
     * The argument only acts as a non-null trigger; its contents are ignored. Everything shown is
     * read from dataSource.getData(), which must be loaded by then. The adapter cast assumes
     * initView installed a QuotesGroupedAdapter.
     */
    public void refresh(Object o) {
        if (o != null) {
            ThemeStockListBuilder.Section topSection = dataSource.getData().topSection;
            List<StockGroup> stocks = dataSource.getData().sections;
            List<Object> items = dataSource.getData().items;
            ((QuotesGroupedAdapter) adapter).updateData(topSection, stocks, items);
        }
    }

}
