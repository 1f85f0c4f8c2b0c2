/*
 * Binds today's podcast items. Each row casts its data to a PodcastItemEntity and binds it to a
 * TodayPodcastHolder created from the parent's context. The adapter has a single view type, and
 * all further behaviour, such as headers, footers and click dispatch, comes from
 * HeaderFooterAdapter.
 */
package com.qualeno.podcast.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.podcast.holder.TodayPodcastHolder;
import com.qualeno.podcast.model.PodcastItemEntity;

public class TodayPodcastAdapter extends HeaderFooterAdapter {


    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindTodayHolder((TodayPodcastHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createTodayHolder(parent, viewType);
    }

    public void bindTodayHolder(TodayPodcastHolder holder, int position) {
        holder.bind((PodcastItemEntity) getRawItem(position));
    }

    public TodayPodcastHolder createTodayHolder(ViewGroup parent, int viewType) {
        return new TodayPodcastHolder(parent.getContext());
    }

}
