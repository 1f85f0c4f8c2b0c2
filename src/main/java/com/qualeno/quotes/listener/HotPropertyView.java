/*
 * Receives a list of QuotesHotPropertyEntity items, an empty-state signal or an int error code,
 * each through its own method.
 */
package com.qualeno.quotes.listener;

import com.qualeno.quotes.model.QuotesHotPropertyEntity;

import java.util.List;

public interface HotPropertyView {
    void onDataLoaded(List<QuotesHotPropertyEntity> quotesHotPropertyEntities);

    void showEmpty();

    void onError(int commonError);
}
