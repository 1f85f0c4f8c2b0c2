package com.qualeno.baseui.custom;

/**
 * A paged list page: whether it pages at all, and the request for the page that starts at page.
 */
public interface BaseViewCallback {
    boolean isLoadMoreEnabled();

    void onLoadMore(int page);
}
