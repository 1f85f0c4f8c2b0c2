/*
 * Shows video search results. Every item row gets a VideoSearchViewHolder, and binding casts the
 * raw item at that position to a VideoEntity and hands it to the holder.
 */
package com.qualeno.newsmain.Sub.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.newsmain.Sub.adapter.newsholder.VideoSearchViewHolder;
import com.qualeno.newsmain.Sub.model.news.child.VideoEntity;

public class VideoSearchAdapter extends HeaderFooterAdapter {
    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        // Both casts assume the list holds only VideoEntity items and that rows use only this
        // holder class.
        bindVideoSearchHolder((VideoSearchViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createVideoSearchHolder(parent, viewType);
    }

    public void bindVideoSearchHolder(VideoSearchViewHolder holder, int position) {
        VideoEntity videoEntity = (VideoEntity) getRawItem(position);
        holder.bind(videoEntity);
    }

    /**
     * viewType is ignored, so one holder class serves every item row.
     */
    public VideoSearchViewHolder createVideoSearchHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        VideoSearchViewHolder holder = new VideoSearchViewHolder(context);
        return holder;
    }


}
