/*
 * Declares a ListDataView specialised to ArticleEntity rows, adding no methods of its own.
 */
package com.qualeno.messagecenter.sub.list;

import com.qualeno.baseui.base.ListDataView;
import com.qualeno.messagecenter.sub.model.collection.article.ArticleEntity;

public interface ArticleListView extends ListDataView<ArticleEntity> {
}
