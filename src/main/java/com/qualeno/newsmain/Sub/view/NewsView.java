/*
 * Marker for a NewsEntity list view that adds nothing to ListDataView.
 */
package com.qualeno.newsmain.Sub.view;

import com.qualeno.baseui.base.ListDataView;
import com.qualeno.newsmain.Sub.model.news.NewsEntity;

public interface NewsView extends ListDataView<NewsEntity> {
}
