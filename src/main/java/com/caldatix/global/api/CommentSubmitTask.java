package com.caldatix.global.api;

import android.os.Bundle;

import com.qualeno.liveroom.sub.api.ReplyCommentApi;
import com.qualeno.rpc.RequestCallback;

/**
 * The older article page's name for posting a reply in a comment thread (ReplyCommentApi).
 */
public class CommentSubmitTask extends ReplyCommentApi {

    public CommentSubmitTask(RequestCallback callback, Bundle bundle) {
        super(callback, bundle);
    }
}
