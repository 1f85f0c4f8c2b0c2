package com.timehop.stickyheadersrecyclerview.caching;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Stand-in for sticky-headers-recyclerview: gives the header view of an item. */
public interface HeaderProvider {
    View getHeader(RecyclerView parent, int position);

    void invalidate();
}
