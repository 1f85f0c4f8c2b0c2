/*
 * NewsEntity list view that receives a news page together with the tab list in one showTabs call.
 */
package com.qualeno.newsmain.Sub.view;

import com.qualeno.baseui.base.ListDataView;
import com.qualeno.newsmain.Sub.model.ITTabListEntity;
import com.qualeno.newsmain.Sub.model.news.NewsEntity;
import com.qualeno.newsmain.Sub.model.news.NewsListEntity;

public interface NewsTabsView extends ListDataView<NewsEntity> {
   void showTabs(NewsListEntity news, ITTabListEntity tabs);
}
