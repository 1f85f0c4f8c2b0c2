/*
 * Toggles a like on a comment, and the bundle's isLike flag is the current state, so true sends
 * undo_like and false sends like.
 */
package com.qualeno.global.api;

import android.os.Bundle;
import android.text.TextUtils;

import com.qualeno.helper.utils.text.StringFormatUtils;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;

public class CommentLikeRequest extends ParamRequest<String> {
    private String id;
    private boolean isLike;
    private String commentType;

    public CommentLikeRequest(RequestCallback<String> callback, Bundle bundle,String commentType) {
        super(callback, bundle);
        id = bundle.getString("id");
        this.commentType = commentType;
        isLike = bundle.getBoolean("isLike");

    }

    public CommentLikeRequest(RequestCallback<String> callback, Bundle bundle) {
        // Without a comment type the URL carries no comment_type query.
        this(callback,bundle,"");
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getUrl() {

        // For example id 42, isLike true and commentType reply give
        // apiv1/comment/comments/42/undo_like?comment_type=reply; an empty type drops the whole
        // query part.
        return StringFormatUtils.format("%scomment/comments/%s/%s", new Object[]{"apiv1/", id, isLike ? "undo_like"
                : "like"}) + (TextUtils.isEmpty(commentType)?"":"?comment_type=" +commentType)
        ;
    }
}
