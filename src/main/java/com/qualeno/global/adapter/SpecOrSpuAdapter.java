/*
 * Binds SpecOrSpuItem entries from the header-footer adapter's data into SpecOrSpuViewHolder rows,
 * and gives every holder the specKey passed to the constructor. Row clicks go to dispatchViewClick
 * with their holder, so whoever listens on the adapter decides the response.
 */
package com.qualeno.global.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.global.callback.SpecOrSpuItem;
import com.qualeno.global.holder.SpecOrSpuViewHolder;

public class SpecOrSpuAdapter extends HeaderFooterAdapter {
    /**
     * Fixed for the adapter's lifetime, and every holder it creates receives the same key.
     */
    private String specKey;
    public SpecOrSpuAdapter(String specKey) {
        this.specKey = specKey;
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        bindHolder((SpecOrSpuViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public void bindHolder(SpecOrSpuViewHolder holder, int position) {
        // getRawItem's result is cast without a check, so the data must hold SpecOrSpuItem
        // entries.
        SpecOrSpuItem item = (SpecOrSpuItem) getRawItem(position);
        holder.bind(item);
        holder.itemView.setOnClickListener(streamView -> onItemClick(holder, streamView));
    }

    private void onItemClick(SpecOrSpuViewHolder holder, View view){
        dispatchViewClick(view,holder);
    }

    public SpecOrSpuViewHolder createHolder(ViewGroup parent, int viewType) {
        return new SpecOrSpuViewHolder(parent.getContext(), specKey);
    }


}
