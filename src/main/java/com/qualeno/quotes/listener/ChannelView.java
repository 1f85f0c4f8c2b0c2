/*
 * Receives a loaded list of QuotesChannelEntity items in one onDataLoaded call.
 */
package com.qualeno.quotes.listener;

import com.qualeno.quotes.model.QuotesChannelEntity;

import java.util.List;

public interface ChannelView {
    void onDataLoaded( List<QuotesChannelEntity> channelEntities);

}
