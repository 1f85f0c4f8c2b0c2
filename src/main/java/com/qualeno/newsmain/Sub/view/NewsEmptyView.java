/*
 * NewsEntity list view that can also be told to show its empty state.
 */
package com.qualeno.newsmain.Sub.view;

import com.qualeno.baseui.base.ListDataView;
import com.qualeno.newsmain.Sub.model.news.NewsEntity;

public interface NewsEmptyView extends ListDataView<NewsEntity> {
   void showEmpty();
}
