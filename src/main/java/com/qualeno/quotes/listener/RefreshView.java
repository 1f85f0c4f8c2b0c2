/*
 * One-method view contract that sets the current refreshing state.
 */
package com.qualeno.quotes.listener;

public interface RefreshView {
    void setRefreshing(boolean currentRefreshingStates);
}
