/*
 * Shows LiveEntity search results in a RecyclerView through HeaderFooterAdapter. It casts the
 * generic holder to LiveSearchViewHolder and binds each entry with no further logic.
 */
package com.qualeno.live.subview.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.live.subview.adapter.holder.LiveSearchViewHolder;
import com.qualeno.live.subview.model.LiveEntity;

/**
 * @Description : 直播搜索
 */
public class LiveSearchAdapter extends HeaderFooterAdapter {


    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int index) {
        // The cast holds because createHolder builds only LiveSearchViewHolder.
        bindItem((LiveSearchViewHolder) holder,index);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }

    public void bindItem(LiveSearchViewHolder holder, int position) {
        holder.bind((LiveEntity) getRawItem(position));
    }

    /**
     * viewType is ignored; every row uses the same holder type.
     */
    public LiveSearchViewHolder createHolder(ViewGroup parent, int viewType) {
        return new LiveSearchViewHolder(parent.getContext());
    }
}
