package com.qualeno.quotes.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.quotes.MarketRouter;
import com.qualeno.quotes.adapter.viewholder.QuotesSearchItemVH;
import com.qualeno.quotes.adapter.viewholder.ViewHolderCallback;
import com.qualeno.quotes.fund2.QuotesSearchHistory;
import com.qualeno.quotes.listener.BooleanCallback;
import com.qualeno.quotes.model.QuotesSearchHistoryEntity;
import com.zaltenia.marketlibrary.model.MarketNormalEntity;

/**
 * Shows search results as MarketNormalEntity rows. A tap opens the quote page and records the
 * entry in the search history. toggle flips showHistory, reports the new value to the optional
 * BooleanCallback and rebinds the list. The flag is not read while binding rows.
 */
public class QuotesSearchAdapter extends HeaderFooterAdapter implements ViewHolderCallback {
    private boolean showHistory;
    private BooleanCallback listener;

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, final int position) {
        bindItem((QuotesSearchItemVH) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createItemVH(parent, viewType);
    }

    public void bindItem(QuotesSearchItemVH holder, final int position) {
        holder.bind((MarketNormalEntity) getRawItem(position));
        // The listener captures the position at bind time, and onItemClick resolves it with
        // getItem and stops on null.
        holder.itemView.setOnClickListener(v -> onItemClick(position, v));
    }

    private void onItemClick(final int position, View v) {
        MarketNormalEntity entity = (MarketNormalEntity) getItem(position);
        if (entity == null)
            return;
        // Entries whose securities_type is "otc_fund" are opened and saved to history with market
        // type "FUND". All other entries use their own market_type.
        if (TextUtils.equals(entity.securities_type, "otc_fund")) {
            MarketRouter.open(v.getContext(), entity.prod_code, "FUND");
            QuotesSearchHistory.addHistory(new QuotesSearchHistoryEntity(entity.prod_name, entity.prod_code, "FUND", entity.symbol));
        } else {
            MarketRouter.open(v.getContext(), entity.prod_code, entity.market_type);
            QuotesSearchHistory.addHistory(new QuotesSearchHistoryEntity(entity.prod_name, entity.prod_code, entity.market_type, entity.symbol));
        }
    }

    public QuotesSearchItemVH createItemVH(ViewGroup parent, int viewType) {
        return new QuotesSearchItemVH(parent.getContext());
    }

    @Override
    public void toggle() {
        showHistory = !showHistory;
        // The callback is optional, and with none set the toggle only flips the flag and rebinds.
        if (listener != null) {
            listener.onResult(showHistory);
        }
        notifyDataSetChanged();
    }

    public void setClickListener(BooleanCallback listener) {
        this.listener = listener;
    }
}
