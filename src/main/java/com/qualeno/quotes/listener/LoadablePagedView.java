/*
 * Redeclares two PagedListView methods with identical signatures and adds nothing else.
 */
package com.qualeno.quotes.listener;

public interface LoadablePagedView<T> extends PagedListView<T> {
    @Override
    void setLoading(boolean isLoading);

    @Override
    void onLoadFailed();
}
