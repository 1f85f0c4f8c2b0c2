/*
 * Lists stock messages, each with a title and a time line whose format depends on a type string
 * set on the adapter. A row tap goes through dispatchViewClick. bind reads the type each time it
 * runs, so a change affects only rows bound afterwards.
 */
package com.qualeno.quotes.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.helper.utils.date.TimeFormatter;
import com.qualeno.quotes.R;
import com.qualeno.quotes.model.QuotesStockMessageEntity;

public class QuotesMarketMessageAdapter extends HeaderFooterAdapter<QuotesStockMessageEntity, QuotesMarketMessageAdapter.QuotesMarketMessageVH> {
    /**
     * Null or "announcement" selects a date-only time line; any other value selects the source
     * followed by the formatted time.
     */
    private String type;

    public class QuotesMarketMessageVH extends BaseRecycleViewHolder<QuotesStockMessageEntity> {

        public TextView titleView, timeView;

        QuotesMarketMessageVH(Context context) {
            super(context);
            titleView = skeletonHelper.getView(R.id.title);
            timeView = skeletonHelper.getView(R.id.time);
            itemContentView.setOnClickListener(v -> onItemClick(v));
        }

        private void onItemClick(View v) {
            dispatchViewClick(itemContentView, this);
        }

        @Override
        public int getLayoutId() {
            return R.layout.quotes_recycler_link_news;
        }

        @Override
        public void bind(QuotesStockMessageEntity entity) {
            titleView.setText(entity.getTitle());

            // The null check comes first, so equals is never called on null. Announcements use
            // formatDate, while other types use formatTime with the source placed in front.
            if (null == type || type.equals("announcement")) {
                timeView.setText(String.format("%s", TimeFormatter.formatDate(entity.getPub_date())));
            } else {
                timeView.setText(String.format("%s  %s", entity.getSource(), TimeFormatter.formatTime(entity.getPub_date())));
            }
        }
    }

    @Override
    public void bindItem(QuotesMarketMessageVH holder, int position) {
        holder.bind(getRawItem(position));
    }

    @Override
    public QuotesMarketMessageVH createItemViewHolder(ViewGroup parent, int viewType) {
        return new QuotesMarketMessageVH(parent.getContext());
    }

    public void setType(String type) {
        this.type = type;
    }
}
