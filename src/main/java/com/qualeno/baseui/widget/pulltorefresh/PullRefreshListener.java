package com.qualeno.baseui.widget.pulltorefresh;

/**
 * The older screens' list listener: a pull to refresh (isPull true) and a request for the next page.
 * The pull frame reports a pull through onRefresh().
 */
public interface PullRefreshListener extends OnRefreshListener {

    void onRefresh(boolean isPull);

    void onLoadMore(boolean isPull);

    @Override
    default void onRefresh() {
        onRefresh(true);
    }
}
