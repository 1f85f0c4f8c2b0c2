/*
 * Lists playback speeds, each as a Float, and highlights the row at selectedPosition. A click on a
 * row sends the speed value and its position to the shared click listener.
 */
package com.qualeno.podcast.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.podcast.holder.PodcastPlayListViewHolder;

public class SpeedAdapter extends HeaderFooterAdapter<Float, RecyclerView.ViewHolder> {
    /**
     * -1 highlights no row until a position is set.
     */
    private int selectedPosition = -1;


    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindSpeedHolder((PodcastPlayListViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createSpeedHolder(parent, viewType);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void bindSpeedHolder(PodcastPlayListViewHolder holder, int position) {
        Float speed = (Float) getRawItem(position);
        // The Float is unboxed and compared with 1, so 1.0f shows the fixed label instead of the
        // number. Any other speed, such as 1.5, shows its string form "1.5". Both are followed by
        // the same suffix.
        String text = speed == 1 ? "正常" : speed + "";
        holder.setTitle(text + "倍速");
        holder.setTitleHighlighted(position == selectedPosition);
        // The speed is captured at bind time and passed on, so the listener does not need to look
        // it up again.
        holder.itemView.setOnClickListener(view -> onSpeedClick(speed, position, view));
    }


    private void onSpeedClick(Float speed, int position, View view) {
        if (clickListener != null) {
            clickListener.onViewClick(view, speed, position);
        }
    }

    public PodcastPlayListViewHolder createSpeedHolder(ViewGroup parent, int viewType) {
        return new PodcastPlayListViewHolder(parent.getContext());
    }
}
