/*
 * Renders a flat list that mixes stock rows with section headers and dividers, under a sticky
 * header whose arrows the owner toggles with setShowHeader. getItemType maps each raw item to a
 * view type: 1 for a section, 2 for a divider, 0 otherwise. createHolder builds the matching
 * holder, and bindHolder binds the item and wires a click that opens a stock's market page. Only
 * type-0 rows get a sticky header id.
 */
package com.qualeno.quotes.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.quotes.MarketRouter;
import com.qualeno.quotes.adapter.viewholder.QuotesHSChangeHeaderVH;
import com.qualeno.quotes.adapter.viewholder.QuotesHSMiddleVH;
import com.qualeno.quotes.adapter.viewholder.QuotesNormalItemVH;
import com.qualeno.quotes.adapter.viewholder.QuotesStickyHeaderVH;
import com.qualeno.quotes.fund.ThemeStockListBuilder;
import com.qualeno.quotes.model.stock.QuotesStockEntity;

public class StockListAdapter extends HeaderFooterAdapter implements com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter {

    /**
     * Read each time the sticky header is bound, so a change shows on the next header bind.
     */
    private boolean showHeader;

    public void bindHolder(BaseRecycleViewHolder holder, int position) {
        try {
            // Binding and click wiring share one try, so a bind failure is printed and the row
            // gets no click listener.
            holder.bind(getRawItem(position));
            holder.itemView.setOnClickListener(v -> onItemClicked(position, v));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onItemClicked(int position, View v) {
        // Reads through getItem rather than getRawItem; anything that is not a stock, such as a
        // section or divider, ignores the tap.
        Object object = getItem(position);
        if (object instanceof QuotesStockEntity) {
            Context context = v.getContext();
            QuotesStockEntity entity = (QuotesStockEntity) object;
            MarketRouter.open(context, entity.prodCode, entity.marketType);
        }
    }

    @Override
    public int getItemType(int position) {
        // Sections map to 1, dividers to 2, and every other item, stocks included, to 0;
        // createHolder uses the same numbers.
        Object item = getRawItem(position);
        if(item instanceof ThemeStockListBuilder.Section) {
            return 1;
        } else if(item instanceof ThemeStockListBuilder.Divider) {
            return 2;
        }
        return 0;
    }

    public BaseRecycleViewHolder createHolder(ViewGroup parent, int viewType) {
        if(1 == viewType) {
            return new QuotesHSChangeHeaderVH(parent.getContext());
        } else if(2 == viewType) {
            return new QuotesHSMiddleVH(parent.getContext());
        }
        return new QuotesNormalItemVH(parent.getContext());
    }

    @Override
    public long getHeaderId(int position) {
        // All type-0 rows share id 1, so one sticky header covers the stock rows, while sections
        // and dividers return -1.
        int viewType = getItemViewType(position);
        if(viewType == 0) {
            return 1;
        }
        return -1;
    }

    public QuotesStickyHeaderVH createStickyHeaderHolder(ViewGroup parent, int viewType) {
        return new QuotesStickyHeaderVH(parent.getContext());
    }

    public void bindStickyHeader(QuotesStickyHeaderVH holder, int position) {
        holder.setArrowsVisible(showHeader);
    }

    public void setShowHeader(boolean showHeader) {
        this.showHeader = showHeader;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindStickyHeader((QuotesStickyHeaderVH) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        bindHolder((BaseRecycleViewHolder)holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        return createStickyHeaderHolder(parent, viewType);
    }
}
