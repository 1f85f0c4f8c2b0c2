/*
 * Lists InteractiveEntity rows, binding each holder directly with its raw item. getItemType marks
 * single-vote entries with 110 and the others with 101, and createItemViewHolder makes a
 * VoteViewHolder for view type 10 and an InteractiveViewHolder for every other type.
 */
package com.qualeno.newsmain.Sub.adapter;

import android.view.ViewGroup;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.newsmain.Sub.adapter.newsholder.InteractiveViewHolder;
import com.qualeno.newsmain.Sub.adapter.newsholder.VoteViewHolder;
import com.qualeno.newsmain.Sub.model.news.InteractiveEntity;

public class InteractiveAdapter2 extends HeaderFooterAdapter<InteractiveEntity, BaseRecycleViewHolder<InteractiveEntity>> {
    public void bindItem(BaseRecycleViewHolder<InteractiveEntity> holder, int position) {
        // holder.bind receives the entity as it is; display differs only through the holder class
        // chosen at creation.
        InteractiveEntity interactiveEntity = getRawItem(position);
        holder.bind(interactiveEntity);
    }

    public BaseRecycleViewHolder<InteractiveEntity> createItemViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            // createItemViewHolder switches on 10 while getItemType returns 101 and 110, so it depends on
            // HeaderFooterAdapter mapping item types to view types.
            case 10:
                return new VoteViewHolder(parent.getContext());
            default:
                return new InteractiveViewHolder(parent.getContext());
        }
    }

    @Override
    public int getItemType(int position) {
        int itemType = 101;
        // For example, an entry whose isSingleVote() is true yields 110, and any other entry
        // yields 101.
        if (getRawItem(position).isSingleVote()) {
            itemType = 110;
        }
        return itemType;
    }

}
