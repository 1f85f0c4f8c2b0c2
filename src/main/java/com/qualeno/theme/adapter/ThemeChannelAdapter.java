/*
 * Lists ThemeChannelOuterEntity rows, each drawn by a ThemeChannelViewHolder. A tap on any row is
 * forwarded to dispatchViewClick with the row view and holder, so whoever receives those clicks
 * decides what happens.
 */
package com.qualeno.theme.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.theme.adapter.viewholder.ThemeChannelViewHolder;
import com.qualeno.theme.entity.ThemeChannelOuterEntity;

public class ThemeChannelAdapter extends HeaderFooterAdapter<ThemeChannelOuterEntity, ThemeChannelViewHolder> {

    @Override
    public void bindItem(ThemeChannelViewHolder holder, int position) {
        holder.bind(getRawItem(position));
        // Reset on every bind, so the listener always carries the holder showing this row.
        holder.itemView.setOnClickListener(v -> onItemClick(holder, v));
    }

    private void onItemClick(ThemeChannelViewHolder holder, View v) {
        dispatchViewClick(v, holder);
    }

    @Override
    public ThemeChannelViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ThemeChannelViewHolder(parent.getContext());
    }
}
