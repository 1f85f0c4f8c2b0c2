/*
 * Callbacks shared by the detail screens for feedback a presenter delivers: toasts, login state,
 * and empty, error and loading states. They also cover posting and like results, comment status,
 * comment refresh, and the comment list for a news id.
 */
package com.qualeno.newsdetail.Sub.view;

import com.qualeno.newsdetail.Sub.model.NewCommentListEntity;

import org.json.JSONObject;

public interface NewsDetailBaseView {

    void showToast(String s);

    void showNewComment(String targetCommentId, String commentContent);

    void showDetailJson(JSONObject object);

    void showLoginState(boolean isLogin);

    void showEmpty();

    void showError();

    void showResult(boolean isSuccess, String idOrError);

    void showLikeResult(boolean isLike, String resultType);

    void showLoading(boolean pullToRefresh);

    void refreshComments();

    void showCommentList(final NewCommentListEntity entity, String newsId);

    void showCommentStatus(int status, String messageResId);
}
