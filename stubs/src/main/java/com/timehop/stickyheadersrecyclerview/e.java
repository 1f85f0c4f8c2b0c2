package com.timehop.stickyheadersrecyclerview;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in under the shrunk name of sticky-headers-recyclerview's StickyRecyclerHeadersAdapter,
 * handing on to it: the header id, the header's holder and its binding, under the names a.
 */
public interface e<VH extends RecyclerView.ViewHolder> extends StickyRecyclerHeadersAdapter<VH> {
    long a(int position);

    VH a(ViewGroup parent, int position);

    void a(VH holder, int position);

    @Override
    default long getHeaderId(int position) {
        return a(position);
    }

    @Override
    default VH onCreateHeaderViewHolder(ViewGroup parent, int position) {
        return a(parent, position);
    }

    @Override
    default void onBindHeaderViewHolder(VH holder, int position) {
        a(holder, position);
    }
}
