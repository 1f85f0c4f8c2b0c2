/*
 * Two independent flags a view exposes: a loading state and a refreshing state.
 */
package com.qualeno.quotes.listener;

public interface LoadingStateView {
    void setLoading(boolean loading);

    void setRefreshing( boolean refreshing);
}
