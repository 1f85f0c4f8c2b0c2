package com.qualeno.quotes.Main.view;

import com.qualeno.quotes.Main.model.QuotesHotPropertyListEntity;

import java.util.List;

/**
 * The older hot-asset screen as its presenter sees it.
 */
public interface HotPropertyView {

    void onRefreshFinished();

    void onError(int errorCode);

    void onDataLoaded(List<QuotesHotPropertyListEntity.QuotesHotPropertyEntity> entities);
}
