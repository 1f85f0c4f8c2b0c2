package com.sticky.header;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/** Stand-in for a sticky-header decoration's adapter contract: builds and binds the header of
 * each group of rows. */
public interface StickyDataProvider {
    RecyclerView.ViewHolder onCreateStickyHeader(ViewGroup parent, int position);

    void onBindStickyHeader(RecyclerView.ViewHolder holder, int position);

    /** Rows with one id share one header. */
    long getHeaderId(int position);
}
