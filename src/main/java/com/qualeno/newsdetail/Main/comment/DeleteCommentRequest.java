/*
 * Deletes the comment whose id comes from the "id" argument, using method code 1. For id "7" the
 * URL is apiv1/comment/comments/7/delete, and the result type is a plain String.
 */
package com.qualeno.newsdetail.Main.comment;

import android.os.Bundle;

import com.qualeno.helper.utils.text.StringFormatUtils;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;

public class DeleteCommentRequest extends  ParamRequest<String>{

    private String commentId;

    public DeleteCommentRequest(RequestCallback<String> requestCallback, Bundle arguments) {
        super(requestCallback, arguments);
        commentId = arguments.getString("id");
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getUrl() {
        return StringFormatUtils.format("%scomment/comments/%s/delete", "apiv1/", commentId);
    }
}
