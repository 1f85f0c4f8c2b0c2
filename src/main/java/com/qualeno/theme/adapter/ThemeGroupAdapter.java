/*
 * Binds ThemeGroupEntity rows to ThemeGroupViewHolder with one view type. There is no click
 * handling here; everything shown comes from the holder's bind.
 */
package com.qualeno.theme.adapter;

import android.view.ViewGroup;

import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.theme.adapter.viewholder.ThemeGroupViewHolder;
import com.qualeno.theme.entity.ThemeGroupEntity;

public class ThemeGroupAdapter extends HeaderFooterAdapter<ThemeGroupEntity, ThemeGroupViewHolder> {
    @Override
    public void bindItem(ThemeGroupViewHolder holder, int position) {
        holder.bind(getRawItem(position));
    }

    @Override
    public ThemeGroupViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ThemeGroupViewHolder(parent.getContext());
    }
}
