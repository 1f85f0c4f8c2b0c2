/*
 * Lists hot searches as ranked rows and opens the tapped quote. bindItem styles the rank by
 * position. The first three rows get white 12sp numbers on their own background shapes, and later
 * rows get a grey 14sp number with a trailing dot and no background. A tap routes to the quote
 * using the entry's symbol and market type, then logs a tracking event.
 */
package com.qualeno.quotes.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.helper.utils.analytics.EventTracker;
import com.qualeno.quotes.MarketRouter;
import com.qualeno.quotes.R;
import com.qualeno.quotes.R2;
import com.qualeno.quotes.model.QuotesHotPropertyEntity;

public class QuotesSearchHotAdapter extends HeaderFooterAdapter<QuotesHotPropertyEntity, QuotesSearchHotAdapter.QuotesSearchHotViewHolder> {

    @Override
    public QuotesSearchHotViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new QuotesSearchHotViewHolder(parent.getContext());
    }

    public class QuotesSearchHotViewHolder extends BaseRecycleViewHolder<QuotesHotPropertyEntity> {
        @BindView(R2.id.number)
        public TextView number;

        @BindView(R2.id.tv_search_hot_name)
        TextView mTvSearchHotName;

        QuotesSearchHotViewHolder(Context context) {
            super(context);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public int getLayoutId() {
            return R.layout.quotes_recycler_item_search_hot;
        }

        @Override
        public void bind(final QuotesHotPropertyEntity data) {
            // Only the title comes from the entity here. The rank number depends on position and
            // is set in bindItem.
            mTvSearchHotName.setText(data.getTitle());
        }
    }

    @Override
    public void bindItem(final QuotesSearchHotViewHolder holder, final int position) {
        holder.bind(getRawItem(position));
        // Positions 0, 1 and 2 show 1, 2 and 3, each on a different shape.
        if (position == 0) {
            holder.number.setText(String.valueOf(position + 1));
            holder.number.setTextColor(Color.WHITE);
            holder.number.setBackgroundResource(R.drawable.shape_hot_search_one);
            holder.number.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        } else if (position == 1) {
            holder.number.setText(String.valueOf(position + 1));
            holder.number.setTextColor(Color.WHITE);
            holder.number.setBackgroundResource(R.drawable.shape_hot_search_two);
            holder.number.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        } else if (position == 2) {
            holder.number.setText(String.valueOf(position + 1));
            holder.number.setTextColor(Color.WHITE);
            holder.number.setBackgroundResource(R.drawable.shape_hot_search_three);
            holder.number.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        } else {
            // Rows are reused, so the background, size and colour set for the top three must be
            // reset here. Position 3, for example, shows "4." in grey with no background.
            holder.number.setBackgroundResource(0);
            holder.number.setText(String.format("%s.", String.valueOf(position + 1)));
            holder.number.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            int color = ContextCompat.getColor(holder.number.getContext(), R.color.day_mode_text_color_999999);
            holder.number.setTextColor(color);
        }
        // The handler reads the item again at the captured position when tapped.
        holder.itemView.setOnClickListener(v -> onItemClick(position, v));
    }

    private void onItemClick(int position, View view) {
        QuotesHotPropertyEntity data = getRawItem(position);
        MarketRouter.open(view.getContext(),data.getSymbol(),data.getMarket_type());
        // The event carries the symbol and is logged after navigation is started.
        EventTracker.track(view.getContext(), "quotation_search_hot", "components", data.getSymbol());

    }
}
