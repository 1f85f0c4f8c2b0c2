/*
 * List view contract typed to ResourceArticleEntity items, adding no methods.
 */
package com.qualeno.newsmain.Sub.view;

import com.qualeno.baseui.base.ListDataView;
import com.qualeno.newsmain.Sub.model.news.ResourceArticleEntity;

public interface ResourceArticleView extends ListDataView<ResourceArticleEntity> {
}
