/*
 * Receives a first list of QuotesSortEntity, further lists through onMoreLoaded, an empty-state
 * signal or a retry request.
 */
package com.qualeno.quotes.listener;

import com.qualeno.quotes.model.QuotesSortEntity;

import java.util.List;

public interface SortView {
    void onDataLoaded(List<QuotesSortEntity> data);

    void showEmpty();


    void onMoreLoaded(List<QuotesSortEntity> data);

    void onRetry();
}
