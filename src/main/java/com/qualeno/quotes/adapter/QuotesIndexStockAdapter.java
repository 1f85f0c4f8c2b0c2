/*
 * Shows a list of index or stock rows that open their quote page on click. Two flags set how each
 * row is drawn: editMode is passed to setShowPxChange and flipped by toggle, and compactMode is
 * fixed at construction and passed to setShowTurnover. Both are applied only while binding, which
 * is why toggle rebinds the whole list.
 */
package com.qualeno.quotes.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.quotes.MarketRouter;
import com.qualeno.quotes.adapter.viewholder.QuotesIndexStockVH;
import com.qualeno.quotes.adapter.viewholder.ViewHolderCallback;
import com.qualeno.quotes.model.stock.QuotesStockEntity;

public class QuotesIndexStockAdapter extends HeaderFooterAdapter implements ViewHolderCallback {
    private boolean editMode;
    private boolean compactMode;

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        bindStock((QuotesIndexStockVH) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createStockVH(parent, viewType);
    }

    public QuotesIndexStockAdapter() {
    }

    public QuotesIndexStockAdapter(boolean compactMode) {
        this.compactMode = compactMode;
    }

    public void bindStock(QuotesIndexStockVH holder, final int position) {
        holder.setShowPxChange(editMode);
        holder.setShowTurnover(compactMode);
        holder.bind((QuotesStockEntity) getRawItem(position));
        // The listener captures the position at bind time. onStockClick resolves it with getItem
        // when clicked and does nothing if that returns null.
        holder.itemView.setOnClickListener(v -> onStockClick(position, v));
    }

    private void onStockClick(final int position, View v) {
        QuotesStockEntity stock = (QuotesStockEntity) getItem(position);
        if (stock == null)
            return;
        MarketRouter.open(v.getContext(), stock.prodCode, stock.marketType);
    }

    public QuotesIndexStockVH createStockVH(ViewGroup parent, int viewType) {
        return new QuotesIndexStockVH(parent.getContext());
    }

    @Override
    public void toggle() {
        editMode = !editMode;
        // A full rebind is needed because editMode is only applied inside bindStock.
        notifyDataSetChanged();
    }
}
