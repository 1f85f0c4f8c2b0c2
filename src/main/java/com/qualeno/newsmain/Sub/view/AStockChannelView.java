/*
 * View contract for a NewsEntity list that also receives a list of channel entries through
 * showChannels.
 */
package com.qualeno.newsmain.Sub.view;

import com.qualeno.baseui.base.ListDataView;
import com.qualeno.newsmain.Sub.model.AStockChannelEntity;
import com.qualeno.newsmain.Sub.model.news.NewsEntity;

import java.util.List;

public interface AStockChannelView extends ListDataView<NewsEntity> {
   void showChannels(List<AStockChannelEntity> channels);
}
