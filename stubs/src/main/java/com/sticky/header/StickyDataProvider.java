package com.sticky.header;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/** Stand-in for a sticky-header decoration's adapter contract: builds and binds the header. */
public interface StickyDataProvider {
    RecyclerView.ViewHolder onCreateStickyHeader(ViewGroup parent, int position);

    void onBindStickyHeader(RecyclerView.ViewHolder holder, int position);
}
