package com.timehop.stickyheadersrecyclerview;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in under the shrunk name of sticky-headers-recyclerview's StickyRecyclerHeadersTouchListener:
 * it is that listener, and its adapter is looked up through a, so a subclass naming its own adapter
 * there is the one whose header ids the taps read.
 */
public class g extends StickyRecyclerHeadersTouchListener {
    public g(RecyclerView recyclerView, f decoration) {
        super(recyclerView, decoration);
    }

    /** getAdapter() */
    public e a() {
        return (e) super.getAdapter();
    }

    @Override
    public StickyRecyclerHeadersAdapter getAdapter() {
        return a();
    }
}
