package com.timehop.stickyheadersrecyclerview;

/**
 * Stand-in under the shrunk name of sticky-headers-recyclerview's StickyRecyclerHeadersDecoration:
 * it is that decoration.
 */
public class f extends StickyRecyclerHeadersDecoration {
    public f(StickyRecyclerHeadersAdapter adapter) {
        super(adapter);
    }
}
