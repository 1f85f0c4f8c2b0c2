/*
 * Likes or unlikes an interactive comment or reply through a path built from bundle values.
 */
package com.qualeno.interactive.api;

import android.os.Bundle;

import com.qualeno.helper.utils.text.StringFormatUtils;
import com.qualeno.rpc.ParamRequest;

public class LikeCommentRequest extends ParamRequest<String> {
    private String commentId;
    private String interactiveId;
    private boolean isCommentReply;
    private boolean isLike;

    public LikeCommentRequest(Bundle bundle) {
        super(bundle);
        isLike = bundle.getBoolean("isLike");
        commentId = bundle.getString("id");
        interactiveId = bundle.getString("interactive_id");
        // The "isDiscussion" flag becomes the comment_reply query value, sent as "true" or
        // "false".
        isCommentReply = bundle.getBoolean("isDiscussion", false);
        setCacheEnabled(false);
    }

    @Override
    public String getPath() {
        // isLike is read as the current state: false puts "like" in the path, and true puts
        // "undo_like".
        return StringFormatUtils.format("%scomment/interactive/comments/%s/%s?comment_reply=%s&interactive_id=%s", "apiv1/", commentId, !isLike ? "like" : "undo_like", String.valueOf(isCommentReply), interactiveId);
    }

    @Override
    public int getMethod() {
        return 1;
    }
}
