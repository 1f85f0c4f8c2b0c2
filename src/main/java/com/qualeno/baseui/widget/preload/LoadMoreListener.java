package com.qualeno.baseui.widget.preload;

/**
 * Asked for the next page when a list is scrolled to its end.
 */
public interface LoadMoreListener {
    void onLoadMore(int currentPage);
}
