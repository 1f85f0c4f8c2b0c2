/*
 * Receives either a list of QuotesHotGuideEntity groups or an int error code.
 */
package com.qualeno.quotes.listener;

import com.qualeno.quotes.model.QuotesHotGuideEntity;

import java.util.List;

public interface HotGuideView {
    void onError(int code);

    void onDataLoaded(List<QuotesHotGuideEntity> quotesHotGuideEntities);
}
