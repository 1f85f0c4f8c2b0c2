/*
 * Shows related videos in a two-column grid, binding each entity to a VideoRelatedHolder and
 * forwarding row taps through the base adapter's dispatchViewClick. createLayoutManager builds a
 * grid where any position whose getItem is null spans both columns, and every other position takes
 * one.
 */
package com.qualeno.liveroom.sub.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.liveroom.sub.model.video.RelatedVideoEntity;

public class RelatedVideoAdapter extends HeaderFooterAdapter<RelatedVideoEntity, BaseRecycleViewHolder> {

    @Override
    public BaseRecycleViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new VideoRelatedHolder(parent.getContext());
    }

    @Override
    public void bindItem(final BaseRecycleViewHolder holder, int position) {
        holder.bind(getRawItem(position));
        // The listener is reattached on every bind so a recycled holder never keeps a stale one.
        holder.itemView.setOnClickListener(view -> onItemClick(holder, view));

    }

    private void onItemClick(BaseRecycleViewHolder holder, View view) {
        dispatchViewClick(view, holder);
    }

    public GridLayoutManager createLayoutManager(Context context) {

        GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Example: with videos at positions 0 and 1 and a null at 2, the grid shows 0 and
                // 1 side by side, then 2 across the full width.
                if (getItem(position) == null) {
                    return 2;
                }
                else return 1;
            }
        });
        return layoutManager;
    }
}
