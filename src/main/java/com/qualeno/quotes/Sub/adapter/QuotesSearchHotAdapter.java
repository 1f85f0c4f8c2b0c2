/*
 * Shows a ranked hot-search list, where each row has a rank label and a title and opens the
 * matching quote when tapped. onCreateItemViewHolder and onBindItemViewHolder hand off to
 * createHolder and bindHolder. bindHolder reads the entity at the position, lets the holder write
 * the title, then styles the rank label according to the position. The holder's views are filled
 * by ButterKnife in its constructor, so they are ready before any bind.
 */
package com.qualeno.quotes.Sub.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.adapter.BaseRecyclerAdapter;
import com.qualeno.baseui.adapter.BaseViewHolder;
import com.qualeno.quotes.Main.model.QuotesHotPropertyListEntity;
import com.qualeno.quotes.MarketsRoute;
import com.qualeno.quotes.R;

public class QuotesSearchHotAdapter extends BaseRecyclerAdapter {

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup viewGroup, int viewType) {
        // viewType is passed through but every row is built the same way.
        return createHolder(viewGroup, viewType);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder is the only source of holders for this adapter.
        bindHolder((QuotesSearchHotViewHolder) holder, position);
    }

    public void bindHolder(QuotesSearchHotViewHolder holder, final int position) {
        QuotesHotPropertyListEntity.QuotesHotPropertyEntity quotesHotPropertyEntity = (QuotesHotPropertyListEntity.QuotesHotPropertyEntity) getItem(position);
        holder.bindData(quotesHotPropertyEntity);
        // The first three ranks get a highlighted badge, the rest a plain "n." label
        if (position == 0) {
            // The text is position + 1, so position 0 shows "1" in white at 12sp on the first
            // badge shape.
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
            // Resource 0 removes any badge a recycled holder kept from an earlier top-three row.
            // Without this, a reused view could show a badge next to a plain rank.
            holder.number.setBackgroundResource(0);
            // For example, position 4 shows "5." at 14sp in the grey day-mode colour.
            holder.number.setText(String.format("%s.", String.valueOf(position + 1)));
            holder.number.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            int color = ContextCompat.getColor(holder.number.getContext(), R.color.day_mode_text_color_999999);
            holder.number.setTextColor(color);
        }
        // The listener looks the item up again by the position captured at bind time. It then
        // opens the quote using that item's symbol and market type.
        holder.itemView.setOnClickListener(view -> {
            QuotesHotPropertyListEntity.QuotesHotPropertyEntity quotesHotPropertyEntity1 = (QuotesHotPropertyListEntity.QuotesHotPropertyEntity) QuotesSearchHotAdapter.this.getItem(position);
            MarketsRoute.openQuote(view.getContext(), quotesHotPropertyEntity1.getSymbol(), quotesHotPropertyEntity1.getMarket_type());
        });
    }

    public QuotesSearchHotViewHolder createHolder(ViewGroup viewGroup, int viewType) {
        // Each holder is built from the parent's context only and is not attached to viewGroup
        // here.
        return new QuotesSearchHotViewHolder(viewGroup.getContext());
    }

    /**
     * The class is non-static, so every holder keeps a reference to its adapter.
     */
    public class QuotesSearchHotViewHolder extends BaseViewHolder<QuotesHotPropertyListEntity.QuotesHotPropertyEntity> {


        @BindView(R.id.number)
        public TextView number;
        @BindView(R.id.tv_search_hot_name)
        TextView mTvSearchHotName;

        QuotesSearchHotViewHolder(Context context) {
            super(context);
            // This fills number and mTvSearchHotName by looking up their ids in itemView.
            ButterKnife.bind(this, itemView);
        }

        @Override
        public int getLayoutId() {
            return R.layout.quotes_recycler_item_search_hot;
        }

        @Override
        public void bindData(QuotesHotPropertyListEntity.QuotesHotPropertyEntity data) {
            // Only the title is set here; bindHolder sets the rank label separately because it
            // depends on the position.
            mTvSearchHotName.setText(data.getTitle());
        }
    }
}
