package com.qualeno.baseui.widget.pulltorefresh;

/**
 * Interface definition for a callback to be invoked when a view has been refreshed.
 */
public interface OnRefreshListener {

    /**
     * Called with no arguments, so the listener gets no hint of which view was pulled.
     */
    void onRefresh();
}
