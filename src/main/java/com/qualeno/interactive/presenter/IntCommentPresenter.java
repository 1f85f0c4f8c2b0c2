/*
 * Pages the replies to one discussion, 20 at a time. A cursor keeps its place, and an empty cursor
 * marks a first page. A first-page response replaces the kept list and calls setData; later pages
 * append and only notify a range change. Each response also rebuilds the discussion entity used as
 * the parent id in deleteComment. A successful delete reloads from the first page instead of
 * removing the row locally.
 */
package com.qualeno.interactive.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.global.model.comment.IntCommentEntity;
import com.qualeno.global.model.comment.IntCommentListEntity;
import com.qualeno.interactive.api.CommentListRequest;
import com.qualeno.interactive.api.DeleteReplyRequest;
import com.qualeno.interactive.contract.IntCommentView;
import com.qualeno.interactive.model.DiscussionEntity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class IntCommentPresenter extends WeakHolder<IntCommentView> {

    /**
     * An empty string means the next load is a first page.
     */
    private String cursor;
    private Bundle args;

    private List<DiscussionEntity> discussions;
    public DiscussionEntity discussion;

    /**
     * Starts with an empty cursor, so the first loadComments fetches from the beginning.
     */
    public IntCommentPresenter(Bundle bundle) {
        discussions = new ArrayList<>();
        args = bundle;
        cursor = "";
    }

    public void loadComments(boolean needClear) {
        Bundle bundle = new Bundle();
        if (args != null) bundle.putAll(args);
        // Resetting the cursor before the request is what makes onCommentsLoaded treat the
        // response as a fresh list.
        if(needClear){
            cursor = "";
        }
        bundle.putString("cursor",cursor);
        bundle.putInt("limit", 20);
        new CommentListRequest(bundle).toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCommentsLoaded, IntCommentPresenter::logLoadError);
    }


    private void onCommentsLoaded(IntCommentListEntity intCommentListEntity) throws Exception {
        // Kept for deleteComment, which reads its id, so that call needs a finished load first.
        discussion=DiscussionEntity.getDiscussEntity(intCommentListEntity);
        intCommentListEntity.checkIsEnd(intCommentListEntity);
        // The cursor still holds the value that was sent, so empty here means this response is
        // page one.
        if (TextUtils.isEmpty(cursor)) {
            discussions.clear();
            addRepliesToList(intCommentListEntity);
            // The view may be gone by the time the response arrives; the list is updated
            // regardless.
            if(getReference()!=null){
                getReference().isListFinish(intCommentListEntity.isTouchEnd());
                getReference().setData(discussions,false);
            }

        } else {
            addRepliesToList(intCommentListEntity);
            if(getReference()!=null){
                getReference().isListFinish(intCommentListEntity.isTouchEnd());
                getReference().notifyDataRangeChange();
            }

        }
        // The cursor is advanced only after the branch above, since moving it earlier would make a
        // first page look like an append.
        cursor = intCommentListEntity.getNextCursor();

    }


    private static void logLoadError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
    }


    private void addRepliesToList(IntCommentListEntity listEntity) {
        // A response with no replied_by list adds nothing.
        if (listEntity != null && listEntity.replied_by != null) {
            for (IntCommentEntity entity : listEntity.replied_by) {
                discussions.add(DiscussionEntity.getDiscussEntity(entity));
            }
        }
    }

    public void addComment(IntCommentEntity interactiveEntity) {
        // New comments are appended at the end of the kept list.
        discussions.add(DiscussionEntity.getDiscussEntity(interactiveEntity));
        if (getReference() != null) {
            getReference().notifyDataRangeChange();
        }
    }

    public void deleteComment(DiscussionEntity discussionEntity) {
        Bundle bundle = new Bundle();
        // The parent discussion id comes from the last load; the reply id comes from the row being
        // deleted.
        bundle.putString("resource_id", discussion.id);
        bundle.putString("replyId", discussionEntity.id);
        bundle.putString("interactiveId", discussionEntity.getInteractiveId());
        new DeleteReplyRequest(bundle).toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The success value is cast to String; it is otherwise unused.
                        onReplyDeleted((String) o);
                    }

                    public void onReplyDeleted(String successMessage) throws Exception {
                        // Reloading from page one brings the list back in line with the server
                        // after the delete.
                        loadComments(true);
                    }
                }, IntCommentPresenter::logReplyError);
    }

    private static void logReplyError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
    }

}
