/*
 * Binds cached podcast items using one of two holder types. The edit holder is used in select mode
 * and the numbered child holder otherwise. The choice comes from getItemType, which returns the
 * same type for every row. Row clicks and checkbox clicks both go to the shared click listener
 * with the current adapter position.
 */
package com.qualeno.podcast.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.podcast.holder.PodcastCacheEditHolder;
import com.qualeno.podcast.holder.PodcastChildViewHolder;
import com.qualeno.podcast.model.PodcastCacheItemEntity;

import java.util.List;

public class PodcastCacheAdapter extends HeaderFooterAdapter<PodcastCacheItemEntity, RecyclerView.ViewHolder> {

    boolean selectMode;
    List<PodcastCacheItemEntity> cacheItems;
    /**
     * These are view-type codes. getItemType returns one of them, and createHolder compares
     * against modeEdit.
     */
    private int modeEdit = 0;
    private int modeNormal = 1;

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((BaseRecycleViewHolder) holder, position);
    }


    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }


    public void bindHolder(final BaseRecycleViewHolder holder, int position) {
        if (holder instanceof PodcastChildViewHolder) {
            // This builds a one-based, two-digit number, so position 4 shows "05" and position 11
            // shows "12".
            int num = position + 1;
            if (num < 10) {
                ((PodcastChildViewHolder) holder).num.setText("0" + String.valueOf(num));
            } else {
                ((PodcastChildViewHolder) holder).num.setText(String.valueOf(num));
            }
        }
        holder.bind(getRawItem(position));
        // The handlers read getAdapterPosition when the click happens, rather than capturing the
        // bind-time position.
        holder.itemView.setOnClickListener(view -> onItemClick(holder, view));
        if (holder instanceof PodcastCacheEditHolder) {
            ((PodcastCacheEditHolder) holder).isSelect.setOnClickListener(view -> onSelectClick(holder, view));
        }
    }

    private void onItemClick(BaseRecycleViewHolder holder, View view) {
        if (clickListener != null) {
            int pos = holder.getAdapterPosition();
            clickListener.onViewClick(holder.itemView, getRawItem(pos), pos);
        }
    }

    private void onSelectClick(BaseRecycleViewHolder holder, View view) {
        if (clickListener != null) {
            int pos = holder.getAdapterPosition();
            PodcastCacheEditHolder editHolder = (PodcastCacheEditHolder) holder;
            // A checkbox click reports the checkbox as the clicked view, while a row click reports
            // itemView.
            clickListener.onViewClick(editHolder.isSelect, getRawItem(pos), pos);
        }
    }

    public BaseRecycleViewHolder createHolder(ViewGroup parent, int viewType) {
        if (modeEdit == viewType) {
            return new PodcastCacheEditHolder(parent.getContext());
        } else {
            // Every view type other than modeEdit, modeNormal included, builds the numbered child
            // holder.
            return new PodcastChildViewHolder(parent.getContext());
        }
    }

    @Override
    public int getItemType(int position) {
        // Every row has the same type. Changing the mode only affects holders that are created
        // after the change.
        if (selectMode) {
            return modeEdit;
        }
        return modeNormal;
    }


    public void setSelectMode(boolean isMode) {
        selectMode = isMode;
    }

    public void setCacheItems(List<PodcastCacheItemEntity> cacheItems) {
        this.cacheItems = cacheItems;
    }
}
