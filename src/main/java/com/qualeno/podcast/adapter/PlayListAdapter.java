/*
 * Shows the playlist as numbered titles and highlights the row at selectedPosition. A click on a
 * row passes the audio entry and its position to the shared click listener. The numbering counts
 * up or down depending on PodcastConfig.isListSorted.
 */
package com.qualeno.podcast.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.global.model.news.child.AudioEntity;
import com.qualeno.podcast.holder.PodcastPlayListViewHolder;
import com.qualeno.podcast.util.PodcastConfig;

public class PlayListAdapter extends HeaderFooterAdapter<AudioEntity, RecyclerView.ViewHolder> {

    /**
     * -1 matches no row, so nothing is highlighted until a position is set.
     */
    private int selectedPosition = -1;

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        bindPlayListHolder((PodcastPlayListViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createPlayListHolder(parent, viewType);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void bindPlayListHolder(PodcastPlayListViewHolder holder, int position) {
        // The number is padded to two digits. With 12 items, position 0 shows "01" when the list
        // is sorted, and "12" when it is not, because 12 - 0 = 12.
        String text = String.format("%02d",
                PodcastConfig.isListSorted() ? position + 1 : getDataCount() - position)
                + "  " + ((AudioEntity) getRawItem(position)).getTitle();
        holder.bind(text);
        holder.setTitleHighlighted(position == selectedPosition);
        // The lambda captures the position from bind time, and that position is then passed to the
        // listener.
        holder.itemView.setOnClickListener(view -> onItemClick(position, view));
    }


    private void onItemClick(int postion, View view) {
        if (clickListener != null) {
            clickListener.onViewClick(view, getRawItem(postion), postion);
        }
    }

    public PodcastPlayListViewHolder createPlayListHolder(ViewGroup parent, int viewType) {
        return new PodcastPlayListViewHolder(parent.getContext());
    }

}
