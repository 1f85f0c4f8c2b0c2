/*
 * Shows child podcast items in a numbered list. Each row gets a two-digit, one-based number in its
 * num view, and its item is bound to a PodcastChildViewHolder built from the parent's context.
 */
package com.qualeno.podcast.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.podcast.holder.PodcastChildViewHolder;
import com.qualeno.podcast.model.PodcastChildItemEntity;

public class PodcastChildAdapter extends HeaderFooterAdapter {

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindChildHolder((PodcastChildViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createChildHolder(parent, viewType);
    }

    public void bindChildHolder(PodcastChildViewHolder holder, int position) {
        int num = position + 1;
        // Numbers below 10 get a leading zero, so position 0 shows "01" and position 9 shows "10".
        if (num < 10) {
            holder.num.setText("0" + String.valueOf(num));
        } else {
            holder.num.setText(String.valueOf(num));
        }
        holder.bind((PodcastChildItemEntity) getRawItem(position));
    }

    public PodcastChildViewHolder createChildHolder(ViewGroup parent, int viewType) {
        return new PodcastChildViewHolder(parent.getContext());
    }

}
