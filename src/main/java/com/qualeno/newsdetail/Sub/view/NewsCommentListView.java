/*
 * List view contract for a comment list of NewCommentEntity rows that can also show one
 * interactive entry and a list of related articles.
 */
package com.qualeno.newsdetail.Sub.view;

import com.qualeno.baseui.base.ListDataView;
import com.qualeno.global.model.news.child.RelatedArticleEntity;
import com.qualeno.interactive.model.InteractiveEntity;
import com.qualeno.newsdetail.Sub.model.NewCommentEntity;

import java.util.List;

public interface NewsCommentListView extends ListDataView<NewCommentEntity> {

    void showInteractive(InteractiveEntity interactiveEntity);

    void showRelatedArticles(List<RelatedArticleEntity> relatedArticles);
}
