package com.qualeno.messagecenter.sub.api;

import android.os.Bundle;

import com.qualeno.messagecenter.sub.like.UserCommentsRequest;
import com.qualeno.messagecenter.sub.model.comment.CommentListEntity;
import com.qualeno.rpc.RequestCallback;

/**
 * The page of the user's own comments under the name its presenter uses (UserCommentsRequest).
 */
public class CommentListRequest extends UserCommentsRequest {

    public CommentListRequest(RequestCallback<CommentListEntity> callback, Bundle bundle) {
        super(callback, bundle);
    }
}
