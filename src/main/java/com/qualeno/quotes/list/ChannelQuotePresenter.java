/*
 * The HkRankPresenter owns the data, and this class only holds the wiring. The constructor sets up
 * the grid, the span lookup and an HKStockAdapter tagged with the channel. Each refresh then
 * copies the presenter's current top section and group list into the adapter.
 */
package com.qualeno.quotes.list;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qualeno.quotes.adapter.HKStockAdapter;
import com.qualeno.quotes.adapter.section.SectionSpanSizeLookup;
import com.qualeno.quotes.base.QuotesBaseHolder;
import com.qualeno.quotes.fund.StockListSections;
import com.qualeno.quotes.model.QuotesChannelEntity;
import com.qualeno.quotes.model.stock.StockGroup;
import com.qualeno.quotes.presenter.HkRankPresenter;

import java.util.List;

/**
 * Binds Hong Kong stock sections to a RecyclerView with a one-column grid and
 * SectionSpanSizeLookup.
 */
public class ChannelQuotePresenter extends QuotesBaseHolder {

    /**
     * Handed to the adapter in initView, so rows can read which channel they belong to.
     */
    private final QuotesChannelEntity channel;
    private HkRankPresenter dataSource;

    private GridLayoutManager layoutManager;

    public ChannelQuotePresenter(Context ctx, HkRankPresenter dataSource, RecyclerView parent, QuotesChannelEntity channel) {
        this.channel = channel;
        this.dataSource = dataSource;
        initView(ctx, parent);
    }

    private void initView(Context ctx, RecyclerView parent) {
        // Existing instances are reused when present; otherwise a fresh one-column manager and
        // adapter are created.
        if (layoutManager == null) {
            layoutManager = new GridLayoutManager(ctx, 1);
        }

        if (adapter == null) {
            adapter = new HKStockAdapter(ctx);
        }

        adapter.setChannelEntity(channel);

        layoutManager.setSpanCount(1);
        // The lookup is built from the adapter and the manager, so it is installed only after both
        // exist.
        layoutManager.setSpanSizeLookup(new SectionSpanSizeLookup(adapter, layoutManager));
        parent.setLayoutManager(layoutManager);
        parent.setAdapter(adapter);
    }

    /**
     * The argument is only a non-null trigger and its value is unused. Both the top section and
     * the groups come from dataSource.getData(), so the presenter must have data before this runs.
     */
    public void refresh(Object o) {
        if (o != null) {
            StockListSections.Section topSection = dataSource.getData().topSection;
            List<StockGroup> stocks = dataSource.getData().sections;
            ((HKStockAdapter) adapter).setData(topSection, stocks);
        }
    }

}
