package com.qualeno.wits.sub;

/**
 * The last row of the user search in view asks for the next page.
 */
class LoadMoreListener implements com.qualeno.baseui.widget.preload.LoadMoreListener {

    private final SearchUserActivity activity;

    LoadMoreListener(SearchUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(int currentPage) {
        activity.requestSearch();
    }
}
