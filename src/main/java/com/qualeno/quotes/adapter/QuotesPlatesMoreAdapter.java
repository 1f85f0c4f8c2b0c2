/*
 * Lists plates, each row bound by QuotesPlatesMoreVH, under one sticky header whose title follows
 * the sort direction. Tapping a row starts QuotesPlatesDetailActivity with the plate's name and id
 * in a Bundle. setSortAscending stores the flag for later header binds and also repaints the last
 * created header holder, if one exists.
 */
package com.qualeno.quotes.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.ActivityNavigator;
import com.qualeno.quotes.R;
import com.qualeno.quotes.activity.QuotesPlatesDetailActivity;
import com.qualeno.quotes.adapter.viewholder.QuotesPlatesMoreVH;
import com.zaltenia.marketlibrary.model.wows.PlatesPoolEntity;

public class QuotesPlatesMoreAdapter extends HeaderFooterAdapter<PlatesPoolEntity, QuotesPlatesMoreVH> implements StickyRecyclerHeadersAdapter<QuotesPlatesMoreAdapter.StickyHeaderVH> {
    private StickyHeaderVH headerHolder;
    private boolean sortAscending = true;

    @Override
    public void bindItem(QuotesPlatesMoreVH holder, int position) {
        holder.bind(getRawItem(position));
        // The lambda captures the position from bind time, and openPlateDetail reads the item at
        // that index again when the row is clicked.
        holder.itemView.setOnClickListener(view -> openPlateDetail(position, holder, view));
    }

    private void openPlateDetail(int position, QuotesPlatesMoreVH holder, View view) {
        // The keys "title" and "plates_detail_id" must match what the detail activity reads.
        Bundle bundle = new Bundle();
        bundle.putString("title", getRawItem(position).plateName);
        bundle.putLong("plates_detail_id", getRawItem(position).plateId);
        ActivityNavigator.startActivity(holder.itemView.getContext(), QuotesPlatesDetailActivity.class, bundle);
    }

    @Override
    public QuotesPlatesMoreVH createItemViewHolder(ViewGroup parent, int viewType) {
        return new QuotesPlatesMoreVH(parent.getContext());
    }

    @Override
    public StickyHeaderVH onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        headerHolder = new StickyHeaderVH(parent.getContext());
        return headerHolder;
    }

    @Override
    public void onBindHeaderViewHolder(StickyHeaderVH holder, int position) {
        holder.bind(sortAscending);
    }

    public void setSortAscending(boolean sortAscending) {
        this.sortAscending = sortAscending;
        if (headerHolder != null) headerHolder.bind(this.sortAscending);
    }

    @Override
    public long getHeaderId(int position) {
        // Every non-negative position maps to header 1, so the list has a single sticky header.
        return position >= 0 ? 1 : -1;
    }


    public static class StickyHeaderVH extends BaseRecycleViewHolder {
        private TextView titleView;

        public StickyHeaderVH(Context context) {
            super(context);
            titleView = (TextView) itemView.findViewById(R.id.tv_top_stock_name);
        }

        @Override
        public int getLayoutId() {
            return R.layout.quotes_plates_more_sticky_header;
        }

        @Override
        public void bind(Object data) {
            boolean asc = (boolean) data;
            // Ascending picks quotes_led_rise_stock and descending picks quotes_led_down_stock.
            // data must be a non-null Boolean, or the cast fails.
            titleView.setText(ResourceUtils.getString(asc ? R.string.quotes_led_rise_stock : R.string.quotes_led_down_stock));
        }
    }
}
