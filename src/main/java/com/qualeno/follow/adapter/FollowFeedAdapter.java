/*
 * Binds follow-feed entries into FollowFeedViewHolder rows, using one holder type for every
 * position.
 */
package com.qualeno.follow.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.follow.R;
import com.qualeno.follow.holder.FollowFeedViewHolder;
import com.qualeno.follow.model.FollowEntity;

public class FollowFeedAdapter extends HeaderFooterAdapter<FollowEntity, FollowFeedViewHolder> {

    @Override
    public void bindItem(FollowFeedViewHolder followFeedViewHolder, int i) {
        followFeedViewHolder.bind(getRawItem(i));
    }

    @Override
    public FollowFeedViewHolder createItemViewHolder(ViewGroup viewGroup, int i) {
        // the inflated view is not used; the holder inflates its own layout
        LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.follow_recycler_item_follow_parent, viewGroup,
                false);

        // The holder is built from the parent's context alone, and the view type i plays no part
        // in the choice.
        return new FollowFeedViewHolder(viewGroup.getContext());
    }
}
