/*
 * Drives the comment section: it loads an optional article rating, then pages of comments, and
 * passes the results to a CommentListView. One NewCommentListEntity is the shared list that
 * paging, adding and deleting all edit. Each request gets a copy of the arguments. refresh skips
 * the rating only for theme content that carries a "string" argument; in every other case the
 * rating is fetched first and the comments after it.
 */
package com.qualeno.newsdetail.Main.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.global.api.ListResponseCallback;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.ToastUtils;
import com.qualeno.newsdetail.Main.comment.ArticleRatingRequest;
import com.qualeno.newsdetail.Main.comment.CommentListRequest;
import com.qualeno.newsdetail.Main.comment.DeleteCommentRequest;
import com.qualeno.newsdetail.Main.comment.SubmitRatingRequest;
import com.qualeno.newsdetail.Main.laterread.CommentListView;
import com.qualeno.newsdetail.Main.model.ArticleRatingEntity;
import com.qualeno.newsdetail.R;
import com.qualeno.newsdetail.Sub.model.NewCommentEntity;
import com.qualeno.newsdetail.Sub.model.NewCommentListEntity;
import com.qualeno.rpc.RequestCallback;

public class CommentPresenter extends WeakHolder<CommentListView>{

    private Bundle arguments;
    private NewCommentListEntity commentList;
    private String type="";

    /**
     * Plural types become singular, "articles" to "article" and "themes" to "theme", and are
     * written back into the caller's Bundle so later requests send the singular form. Without
     * arguments or a "type" key, type stays empty and isThemeType is false.
     */
    public CommentPresenter(Bundle arguments) {
        if(arguments!=null&&arguments.containsKey("type")) {
            type = arguments.getString("type");
            type = TextUtils.equals(type, "articles") ? "article" : type;
            type = TextUtils.equals(type, "themes") ? "theme" : type;
            arguments.putString("type",type);
        }
        this.arguments = arguments;
        commentList = new NewCommentListEntity();
    }

    public Bundle getArguments() {
        return arguments;
    }

    public boolean isThemeType() {
        return TextUtils.equals("theme", type);
    }

    public void refresh(boolean isRefresh){
        if (arguments.containsKey("string") && isThemeType()) {
            loadComments(isRefresh);
        }else {
            loadRating();
        }
    }

    private void loadComments(boolean isRefresh) {
        Bundle param=new Bundle();
        if(arguments!=null)
            param.putAll(arguments);
        // A refresh empties the shared list before its next cursor and limit are read into the
        // request.
        if(isRefresh){
            commentList.clear();
        }
        param.putString("cursor",commentList.getNextCursor());
        param.putString("limit",""+commentList.getLimit());
        // The view gets the new page before the ListResponseCallback base handling runs with the
        // same list and view.
        new CommentListRequest(new ListResponseCallback<NewCommentListEntity>(commentList,getReference()){
            @Override
            public void onSuccess(NewCommentListEntity result, boolean isCache) {
                getReference().showCommentList(result);
                super.onSuccess(result, isCache);
            }
        },param).start();
    }

    public void addComment(NewCommentEntity comment){
        // The comment is inserted at the front locally, with no request.
        commentList.getResults().add(0, comment);
        getReference().showComment(comment);
    }

    public void deleteComment(NewCommentEntity comment){
        Bundle parameters = new Bundle();
        parameters.putString("id", String.valueOf(comment.id));
        new DeleteCommentRequest(new RequestCallback<String>() {
            @Override
            public void onSuccess(String entity, boolean isCache) {
                // indexOf returns -1 when the comment is no longer in the list, and then nothing
                // is removed.
                int index= commentList.getResults().indexOf(comment);
                if (index < 0) {
                    return;
                }
                commentList.getResults().remove(index);
                // After the removal the whole list goes back to the view, and showCommentPage gets
                // the removed position, e.g. deleting the third comment passes 2.
                getReference().setData(commentList.getResults(),false);
                getReference().showCommentPage(index);
            }

            @Override
            public void onFailure(int requestCode, String error) {

            }
        },parameters).start();
    }

    private void loadRating() {
        Bundle parameters = new Bundle();
        if (arguments != null)
            parameters.putAll(arguments);
        // The rating is shown only on success, but success and failure both continue with
        // loadComments(true). On this path comments therefore load from the first page whatever
        // flag refresh received.
        new ArticleRatingRequest(new RequestCallback<ArticleRatingEntity>() {
            @Override
            public void onSuccess(ArticleRatingEntity result, boolean isCache) {
                getReference().showArticleRating(result);
                loadComments(true);
            }

            @Override
            public void onFailure(int requestCode, String error) {
                loadComments(true);
            }
        }, parameters).start();
    }

    public void submitScore(int score){
        Bundle parameters = new Bundle();
        if (arguments != null)
            parameters.putAll(arguments);
        // The score travels as a string, and SubmitRatingRequest parses it back to an int.
        parameters.putString("score",String.valueOf(score));
        new SubmitRatingRequest(new RequestCallback<String>() {
            @Override
            public void onSuccess(String result, boolean isCache) {
                ToastUtils.showToast(ResourceUtils.getString(R.string.news_detail_comment_success));

            }

            @Override
            public void onFailure(int requestCode, String error) {
                // A failure shows the server message as a toast only when the message is
                // non-empty; otherwise nothing is shown.
                if (!TextUtils.isEmpty(error)) {
                    ToastUtils.showToast(error);
                }
            }
        },parameters).start();
    }
}
