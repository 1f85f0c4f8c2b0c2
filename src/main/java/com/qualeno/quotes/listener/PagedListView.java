/*
 * Contract for a list view that adds and removes single items and reports its loading, empty and
 * failed states.
 */
package com.qualeno.quotes.listener;

public interface PagedListView<T> {
    void setLoading(boolean isLoading);

    void setEmpty(boolean isEmpty);

    void addItem(T entity);
    void removeItem(T entity);
    void onLoadFailed();
}
