package com.qualeno.messagecenter.sub.api;

import android.os.Bundle;

import com.qualeno.messagecenter.sub.like.ReplyToMeRequest;
import com.qualeno.messagecenter.sub.model.comment.CommentListEntity;
import com.qualeno.rpc.RequestCallback;

/**
 * The page of the replies to the user's comments under the name its presenter uses (ReplyToMeRequest).
 */
public class CommentFeedRequest extends ReplyToMeRequest {

    public CommentFeedRequest(RequestCallback<CommentListEntity> callback, Bundle bundle) {
        super(callback, bundle);
    }
}
