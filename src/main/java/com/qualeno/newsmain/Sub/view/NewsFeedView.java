/*
 * NewsEntity list view that also takes an unread count, a feed list and an int empty state.
 */
package com.qualeno.newsmain.Sub.view;

import com.qualeno.baseui.base.ListDataView;
import com.qualeno.newsmain.Sub.model.news.NewsEntity;

import java.util.List;

public interface NewsFeedView extends ListDataView<NewsEntity> {
   void setUnreadCount(int count);

   void showFeedNews(List<NewsEntity> news);

   void setEmptyState(int state);
}
