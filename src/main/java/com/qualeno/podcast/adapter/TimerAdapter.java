/*
 * Lists timer options. Each row's title starts with one of two icon strings, depending on whether
 * the row is selected, followed by the option's text. The selected row is also highlighted. Clicks
 * go through dispatchViewClick together with the row's holder.
 */
package com.qualeno.podcast.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.podcast.R;
import com.qualeno.podcast.holder.PodcastPlayListViewHolder;
import com.qualeno.podcast.model.AudioTimerEntity;

public class TimerAdapter extends HeaderFooterAdapter {
    /**
     * Unlike the speed and playlist adapters, this starts at 0, so the first option shows as
     * selected before any choice is made.
     */
    private int selectedPosition = 0;

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindTimerHolder((PodcastPlayListViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createTimerHolder(parent, viewType);
    }


    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public PodcastPlayListViewHolder createTimerHolder(ViewGroup parent, int viewType) {
        return new PodcastPlayListViewHolder(parent.getContext());
    }


    public void bindTimerHolder(PodcastPlayListViewHolder holder, int position) {
        // The selected row gets the icon_tag string and every other row gets icon_custom_no_check.
        // A space separates the icon from the option text.
        String text = ResourceUtils.getString(position == selectedPosition ? R.string.icon_tag :
                R.string.icon_custom_no_check) + " ";
        text += ((AudioTimerEntity) getRawItem(position)).text;
        holder.setTitle(text);
        holder.setTitleHighlighted(position == selectedPosition);
        holder.itemView.setOnClickListener(view -> onTimerClick(holder, view));
    }

    private void onTimerClick(PodcastPlayListViewHolder holder, View view) {
        // The holder is passed on instead of a position, so any position is resolved from the
        // holder when the click happens.
        dispatchViewClick(view, holder);
    }

}
