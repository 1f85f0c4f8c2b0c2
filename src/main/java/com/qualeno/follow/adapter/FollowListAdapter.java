/*
 * Adapter that creates a fresh column row for each view holder and binds one list item into it at
 * each position.
 */
package com.qualeno.follow.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.qualeno.baseui.adapter.BaseRecyclerAdapter;
import com.qualeno.follow.adapter.viewholder.FollowedColumnViewHolder;
import com.qualeno.follow.model.ColumnEntity;

/**
 * Followed columns, one row a column; with isShowDetail each row also shows its subscribe toggle.
 */
public class FollowListAdapter extends BaseRecyclerAdapter<ColumnEntity, FollowedColumnViewHolder> {

    /**
     * Fixed at construction, so changing whether the subscribe control shows takes a new adapter.
     */
    private final boolean isShowDetail;

    public FollowListAdapter(boolean isShowDetail) {
        this.isShowDetail = isShowDetail;
    }

    @Override
    public FollowedColumnViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new FollowedColumnViewHolder(parent.getContext());
    }

    @Override
    public void onBindItemViewHolder(FollowedColumnViewHolder holder, int position) {
        holder.bind(getItem(position));
        // Runs after holder.bind, so the adapter's choice overrides any visibility bind may have
        // set; every row of one adapter gets the same value.
        holder.subscribe.setVisibility(isShowDetail ? View.VISIBLE : View.GONE);
    }
}
