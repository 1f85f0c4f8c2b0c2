/*
 * Shows a flat stock list under one sticky header and opens a quote page when a row is tapped. The
 * sticky-header callbacks and the base adapter's item hooks are passed on to typed helpers. Rows
 * are bound from getRawItem. A click looks the entity up again through getItem at the holder's
 * current adapter position and opens it through MarketRouter. The most recently created header
 * holder is kept so that updateHeaderCount can push a count into it later, while setHeaderVisible
 * only shows up at the next header bind.
 */
package com.qualeno.quotes.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.quotes.MarketRouter;
import com.qualeno.quotes.adapter.viewholder.QuotesAllListItemVH;
import com.qualeno.quotes.adapter.viewholder.QuotesStickyHeaderVH;
import com.qualeno.quotes.model.stock.QuotesStockEntity;

public class QuotesAllListAdapter extends HeaderFooterAdapter implements StickyRecyclerHeadersAdapter {
    private boolean headerVisible;
    /**
     * Set only in createHeaderVH, so it stays null until the sticky header library first creates a
     * header, and updateHeaderCount does nothing before then.
     */
    private QuotesStickyHeaderVH stickyHeader;

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        return createHeaderVH(parent, viewType);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHeader((QuotesStickyHeaderVH) holder, position);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        bindItem((QuotesAllListItemVH) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createItemVH(parent, viewType);
    }

    public void bindItem(QuotesAllListItemVH holder, final int position) {
        holder.bind((QuotesStockEntity) getRawItem(position));
        holder.itemView.setOnClickListener(v -> onItemClick(holder, v));
    }

    private void onItemClick(QuotesAllListItemVH holder, View v) {
        // The position is read when the click happens, through getAdapterPosition, so a row that
        // has moved since it was bound still opens the entity now at its place.
        QuotesStockEntity entity = (QuotesStockEntity) getItem(holder.getAdapterPosition());
        MarketRouter.open(v.getContext(), entity.prodCode, entity.marketType);
    }

    public QuotesAllListItemVH createItemVH(ViewGroup parent, int viewType) {
        return new QuotesAllListItemVH(parent.getContext());
    }

    @Override
    public long getHeaderId(int position) {
        // Every row of view type 0 shares header id 1, so one sticky header spans them all. Other
        // rows get -1, a negative id, which the sticky headers library treats as having no header.
        return getItemViewType(position) == 0 ? 1 : -1;
    }

    public QuotesStickyHeaderVH createHeaderVH(ViewGroup parent, int viewType) {
        stickyHeader = new QuotesStickyHeaderVH(parent.getContext());
        return stickyHeader;
    }

    public void bindHeader(QuotesStickyHeaderVH holder, int position) {
        // The flag is read only here, so setHeaderVisible takes effect when the header is next
        // bound, not at once.
        holder.setArrowsVisible(headerVisible);
    }

    public void setHeaderVisible(boolean headerVisible) {
        this.headerVisible = headerVisible;
    }

    public void updateHeaderCount(int count) {
        if (stickyHeader != null)
            stickyHeader.bind(count);
    }

}
