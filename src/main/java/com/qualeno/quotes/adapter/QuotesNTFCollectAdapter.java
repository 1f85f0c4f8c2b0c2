/*
 * Shows collected items under sticky headers, one header per header id that each item reports,
 * with the item's timestamp on the header. Each row is bound from getRawItem, and its click
 * listener captures that bound item and opens it through MarketRouter using the item's product
 * code and market type.
 */
package com.qualeno.quotes.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.quotes.MarketRouter;
import com.qualeno.quotes.adapter.viewholder.QuotesNTFCollectItemVH;
import com.qualeno.quotes.adapter.viewholder.QuotesNTFsStickyHeaderVH;
import com.qualeno.quotes.model.QuotesNtfCollectEntity;

public class QuotesNTFCollectAdapter extends HeaderFooterAdapter implements StickyRecyclerHeadersAdapter {

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        return createHeaderVH(parent, viewType);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHeader((QuotesNTFsStickyHeaderVH) holder, position);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        bindItem((BaseRecycleViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createItemVH(parent, viewType);
    }

    public void bindItem(BaseRecycleViewHolder holder, final int position) {
        QuotesNtfCollectEntity.ItemsBean dataItem = (QuotesNtfCollectEntity.ItemsBean) getRawItem(position);
        holder.bind(dataItem);
        // The item is captured at bind time, so the click opens the data shown in this row and
        // does not look the position up again.
        holder.itemView.setOnClickListener(v -> onItemClick(dataItem, v));
    }

    private static void onItemClick(QuotesNtfCollectEntity.ItemsBean dataItem, View v) {
        String id = dataItem.getProd_code();
        MarketRouter.open(v.getContext(), id, dataItem.getMarket_type());
    }

    public BaseRecycleViewHolder createItemVH(ViewGroup parent, int viewType) {
        return new QuotesNTFCollectItemVH(parent.getContext());
    }

    @Override
    public long getHeaderId(int position) {
        // Rows whose items report the same header id share one sticky header. A null item gets -1,
        // a negative id, which the sticky headers library treats as having no header.
        QuotesNtfCollectEntity.ItemsBean entity = (QuotesNtfCollectEntity.ItemsBean) getItem(position);
        if (entity == null)
            return -1;
        return entity.getHeaderId();
    }

    public QuotesNTFsStickyHeaderVH createHeaderVH(ViewGroup parent, int viewType) {
        return new QuotesNTFsStickyHeaderVH(parent.getContext());
    }

    public void bindHeader(QuotesNTFsStickyHeaderVH holder, int position) {
        // If the item at this position is null or of another type, the exception is caught and
        // logged, and the holder keeps whatever it showed before.
        try {
            QuotesNtfCollectEntity.ItemsBean entity = (QuotesNtfCollectEntity.ItemsBean) getItem(position);
            holder.bind(entity.getTimestamp());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
