/*
 * Lists balance detail entries under sticky section headers. The sticky-headers library calls
 * getHeaderId for each row to group consecutive rows with equal ids. For each group it creates a
 * BalanceDetailHeaderViewHolder and binds it with the entity at that group's position. Rows and
 * headers use the same entity type: rows bind through getRawItem, headers through getItem.
 */
package com.qualeno.order.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.order.holder.BalanceDetailHeaderViewHolder;
import com.qualeno.order.holder.BalanceDetailViewHolder;
import com.qualeno.order.model.BalanceDetailEntity;

public class BalanceDetailAdapter extends HeaderFooterAdapter implements com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter {

    @Override
    public long getHeaderId(int i) {
        // The id comes from the entity itself; a null entity maps to -1, which the sticky-headers
        // library treats as a row without a header.
        BalanceDetailEntity entity = (BalanceDetailEntity) getItem(i);
        if (entity == null) return -1;
        return entity.getHeaderId();
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int position) {
        return createHeaderHolder(parent,position);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createDetailHolder(parent,viewType);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindDetailHolder((BalanceDetailViewHolder) holder, position);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder seticker, int position) {
        bindHeaderHolder((BalanceDetailHeaderViewHolder) seticker, position);
    }

    public BalanceDetailHeaderViewHolder createHeaderHolder(ViewGroup parent, int viewType) {
        return new BalanceDetailHeaderViewHolder(parent.getContext());
    }

    public BalanceDetailViewHolder createDetailHolder(ViewGroup parent, int type) {
        return new BalanceDetailViewHolder(parent.getContext());
    }

    public void bindDetailHolder(BalanceDetailViewHolder holder, int position) {
        holder.bind((BalanceDetailEntity) getRawItem(position));
    }

    public void bindHeaderHolder(BalanceDetailHeaderViewHolder holder, int position) {
        // The header is bound with the entity of the row it stands above, so the header text comes
        // from that row's data.
        holder.bind((BalanceDetailEntity) getItem(position));
    }

}
