/*
 * Shows discussion search results as rows of title and response count. Each row is a Holder built
 * from a Context that finds its two text views once its content view exists. bindItem then feeds
 * it the entity at the given index of getItems.
 */
package com.qualeno.wits.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.wits.R;
import com.qualeno.wits.main.model.discussion.DiscussionEntity;

/**
 * Discussions found by a search, one row each with its title and its number of responses.
 */
public class DiscussionSearchAdapter extends HeaderFooterAdapter<DiscussionEntity, DiscussionSearchAdapter.Holder> {

    @Override
    public Holder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // The Holder is built from the parent's context alone, not from a view inflated here.
        return new Holder(parent.getContext());
    }

    @Override
    public void bindItem(Holder holder, int index) {
        holder.bind(getItems().get(index));
    }

    /**
     * Redraws every row after the item list has changed; no single-item change is reported.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    static class Holder extends BaseRecycleViewHolder<DiscussionEntity> {
        TextView title;
        TextView count;

        Holder(Context context) {
            super(context);
        }

        @Override
        public int getLayoutId() {
            return R.layout.wits_item_discussion_search;
        }

        @Override
        protected void onContentViewCreated(View contentView) {
            // Looked up once and reused on every later bindData of this holder.
            title = (TextView) contentView.findViewById(R.id.tv_item_title);
            count = (TextView) contentView.findViewById(R.id.tv_item_count);
        }

        @Override
        public void bindData(DiscussionEntity entity) {
            this.data = entity;
            title.setText(entity.title);
            // A null responseCount leaves the count blank instead of printing "null"; a count of 3
            // becomes "3个回复".
            count.setText(entity.responseCount == null ? "" : entity.responseCount + "个回复");
        }
    }
}
