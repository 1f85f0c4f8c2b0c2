/*
 * NewsEntity list view that is also handed news lists through showNews.
 */
package com.qualeno.newsmain.Sub.view;

import com.qualeno.baseui.base.ListDataView;
import com.qualeno.newsmain.Sub.model.news.NewsEntity;

import java.util.List;

public interface NewsListView extends ListDataView<NewsEntity> {
   void showNews(List<NewsEntity> news);
}
