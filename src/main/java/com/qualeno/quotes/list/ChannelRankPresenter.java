/*
 * The UsEtfPresenter holds the data. The constructor wires a QuotesGroupAdapter, tagged with the
 * channel, into the RecyclerView with a one-column grid. setData then pairs each new group list
 * with the presenter's current StockSection.
 */
package com.qualeno.quotes.list;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qualeno.quotes.adapter.QuotesGroupAdapter;
import com.qualeno.quotes.adapter.section.SectionSpanSizeLookup;
import com.qualeno.quotes.base.QuotesBaseHolder;
import com.qualeno.quotes.fund.StockPageCache;
import com.qualeno.quotes.model.QuotesChannelEntity;
import com.qualeno.quotes.model.stock.StockGroup;
import com.qualeno.quotes.presenter.UsEtfPresenter;

import java.util.List;

/**
 * Binds US ETF rank groups to a RecyclerView with a one-column grid and SectionSpanSizeLookup.
 */
public class ChannelRankPresenter extends QuotesBaseHolder {

    /**
     * Set once and pushed into the adapter during initView.
     */
    private final QuotesChannelEntity channel;
    private UsEtfPresenter dataSource;

    private GridLayoutManager layoutManager;

    public ChannelRankPresenter(Context ctx, UsEtfPresenter dataSource, RecyclerView parent, QuotesChannelEntity channel) {
        this.channel = channel;
        this.dataSource = dataSource;
        initView(ctx, parent);
    }

    private void initView(Context ctx, RecyclerView parent) {
        // Existing instances are kept; otherwise a fresh one-column manager and adapter are
        // created.
        if (layoutManager == null) {
            layoutManager = new GridLayoutManager(ctx, 1);
        }

        if (adapter == null) {
            adapter = new QuotesGroupAdapter(ctx);
        }

        adapter.setChannelEntity(channel);

        layoutManager.setSpanCount(1);
        // The span lookup is built from the adapter and the manager, so it is set only after both
        // are in place.
        layoutManager.setSpanSizeLookup(new SectionSpanSizeLookup(adapter, layoutManager));
        parent.setLayoutManager(layoutManager);
        parent.setAdapter(adapter);
    }

    /**
     * A null list is ignored. The section is read from dataSource at call time rather than passed
     * in, so the presenter must already hold data. The cast assumes the adapter is a
     * QuotesGroupAdapter.
     */
    public void setData(List<StockGroup> stocks) {
        if (stocks != null) {
            StockPageCache.StockSection stockSection = dataSource.getData().section;
            ((QuotesGroupAdapter) adapter).setData(stockSection, stocks);
        }
    }

}
