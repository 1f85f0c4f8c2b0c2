/*
 * Shows the watchlist as stock rows under one sticky header that spans every row. The header
 * holder is stored when it is bound, and updateHeaderCount writes a count into it from then on. A
 * row click resolves the stock with getItem, opens it through MarketRouter with the channel entity
 * in a bundle, and records a watchlist click event.
 */
package com.qualeno.quotes.adapter;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.qualeno.helper.utils.analytics.EventTracker;
import com.qualeno.quotes.MarketRouter;
import com.qualeno.quotes.adapter.viewholder.QuotesSelfStockVH;
import com.qualeno.quotes.adapter.viewholder.QuotesStickyHeaderVH;
import com.qualeno.quotes.base.QuotesBaseAdapter;
import com.qualeno.quotes.model.stock.QuotesStockEntity;

/**
 * 自选
 */
public class QuotesSelfStockAdapter extends QuotesBaseAdapter implements StickyRecyclerHeadersAdapter {
    /**
     * This is the header holder from the last bind. It stays null until the first header bind, and
     * updateHeaderCount does nothing until then.
     */
    private QuotesStickyHeaderVH stickyHeader;

    public QuotesSelfStockAdapter() {
        setHeaderEnabled(true);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        return createHeaderVH(parent, viewType);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binding only stores the holder, and its content comes from updateHeaderCount.
        attachHeader((QuotesStickyHeaderVH) holder, position);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        bindItem((QuotesSelfStockVH) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createItemVH(parent, viewType);
    }

    public void bindItem(QuotesSelfStockVH holder, final int position) {
        holder.bind((QuotesStockEntity) getRawItem(position));
        // The position is captured at bind time and looked up again when clicked.
        holder.itemView.setOnClickListener(v -> onItemClick(position, v));
    }

    private void onItemClick(final int position, View v) {
        QuotesStockEntity stock = (QuotesStockEntity) getItem(position);
        // A missing stock skips both the navigation and the tracking event.
        if (stock == null)
            return;
        Bundle bundle = new Bundle();
        bundle.putParcelable("channel_entity", channelEntity);
        MarketRouter.open(v.getContext(), stock.prodCode, stock.marketType, bundle);
        EventTracker.trackEvent(v.getContext(), "quotation_watchlist_click");
    }

    public QuotesSelfStockVH createItemVH(ViewGroup parent, int viewType) {
        QuotesSelfStockVH holder = new QuotesSelfStockVH(parent.getContext());
        holder.setChannelEntity(channelEntity);
        return holder;
    }

    @Override
    public long getHeaderId(int position) {
        // Every non-negative position returns 1, so all rows sit under the same single header.
        return position >= 0 ? 1 : -1;
    }

    public QuotesStickyHeaderVH createHeaderVH(ViewGroup parent, int viewType) {
        return new QuotesStickyHeaderVH(parent.getContext());
    }

    public void attachHeader(QuotesStickyHeaderVH holder, int position) {
        stickyHeader = holder;
    }

    public void updateHeaderCount(int count) {
        if (stickyHeader != null)
            stickyHeader.bind(count);
    }

}
