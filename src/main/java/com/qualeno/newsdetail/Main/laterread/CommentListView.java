/*
 * Declares what a comment screen's view must offer: list-data behavior over NewCommentEntity
 * items, plus callbacks that show a comment list, an article's rating header, one comment and a
 * page number.
 */
package com.qualeno.newsdetail.Main.laterread;

import com.qualeno.baseui.base.ListDataView;
import com.qualeno.newsdetail.Main.model.ArticleRatingEntity;
import com.qualeno.newsdetail.Sub.model.NewCommentEntity;
import com.qualeno.newsdetail.Sub.model.NewCommentListEntity;

public interface CommentListView extends ListDataView<NewCommentEntity> {
    void showCommentList(NewCommentListEntity newCommentListEntity);

    void showArticleRating(ArticleRatingEntity article);
    void showComment(NewCommentEntity comment);
    void showCommentPage(int page);
}
