/*
 * Loads and pages the replies under one comment into a local list that a ListDataView displays.
 * refresh fetches a page through ReplyListRequest as an Rx observable delivered on the Android
 * main thread. onRepliesLoaded then replaces or extends the list, depending on whether the cursor
 * was empty, and stores the next cursor. Adding a reply edits the same list, while deleting one
 * reloads the first page.
 */
package com.qualeno.newsdetail.Main.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.qualeno.baseui.base.ListDataView;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.global.model.comment.IntCommentEntity;
import com.qualeno.global.model.comment.IntCommentListEntity;
import com.qualeno.helper.utils.executor.SchedulerProvider;
import com.qualeno.newsdetail.Main.comment.DeleteReplyRequest;
import com.qualeno.newsdetail.Main.comment.ReplyListRequest;
import com.qualeno.newsdetail.Sub.model.NewCommentEntity;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class ReplyPresenter extends WeakHolder<ListDataView<NewCommentEntity>> {

    private List<NewCommentEntity> replies;
    private String cursor = "";
    private Bundle arguments;
    public NewCommentEntity firstComment;
    private Disposable subscription;

    public ReplyPresenter(Bundle arguments) {
        this.arguments = arguments;
        replies = new ArrayList<>();
    }

    public void refresh(boolean isRefresh) {
        // The previous load's subscription goes to SchedulerProvider.dispose before a new one is
        // stored in its place.
        SchedulerProvider.dispose(subscription);
        Bundle parameters = new Bundle();
        if (arguments != null)
            parameters.putAll(arguments);
        if (isRefresh) {
            cursor = "";
        }
        parameters.putString("cursor", cursor);
        parameters.putInt("limit", 20);
        subscription = new ReplyListRequest(parameters).toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    onRepliesLoaded(result);
                }, ReplyPresenter::logListError);
    }

    private void onRepliesLoaded(IntCommentListEntity result) throws Exception {
        // firstComment is rebuilt from every page result, not only from the first page.
        firstComment = NewCommentEntity.getNewCommentEntity(result);
        result.checkIsEnd(result);

        // The list is replaced on a first page and appended to on later pages.
        if (TextUtils.isEmpty(cursor)) {
            replies.clear();
            appendReplies(result);
            if (getReference() != null) {
                getReference().isListFinish(result.isTouchEnd());
                getReference().setData(replies, false);
            }
        } else {
            appendReplies(result);
            if (getReference() != null) {
                getReference().isListFinish(result.isTouchEnd());
                getReference().notifyDataRangeChange();
            }
        }
        // The cursor is updated only after the branch above, because the branch uses the old value
        // to tell a first page from a later one. For example, refresh(true) sends "", replaces the
        // list and stores the next cursor, and refresh(false) then sends that cursor and appends.
        cursor = result.getNextCursor();
    }

    private static void logListError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
    }

    private void appendReplies(IntCommentListEntity result) {
        // A null result or a null replied_by list adds nothing.
        if (result != null && result.replied_by != null) {
            for (IntCommentEntity en : result.replied_by)
                replies.add(NewCommentEntity.getNewCommentEntity(en));
        }
    }

    public void appendReply(IntCommentEntity intComment) {
        // A locally added reply goes at the end of the list, and the view is told that the data
        // range changed.
        replies.add(NewCommentEntity.getNewCommentEntity(intComment));
        getReference().notifyDataRangeChange();
    }

    public void deleteReply(NewCommentEntity deleteComment) {
        Bundle parameters = new Bundle();
        parameters.putString("replyId", deleteComment.id);
        // A successful delete reloads the list from the first page instead of removing the item
        // locally; errors are only printed.
        new DeleteReplyRequest(parameters).toObservable().observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::refreshAfterDelete, ReplyPresenter::logReplyError);
    }

    private void refreshAfterDelete(String s) throws Exception {
        refresh(true);
    }

    private static void logReplyError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
    }

}
