/*
 * Deletes one reply named by the "replyId" argument with method code 1, at a path such as
 * apiv1/commentv2/comments/reply/5/delete. The request is built without a callback.
 */
package com.qualeno.newsdetail.Main.comment;

import android.os.Bundle;

import com.qualeno.helper.utils.text.StringFormatUtils;
import com.qualeno.rpc.ParamRequest;

public class DeleteReplyRequest extends ParamRequest<String> {

    private String replyId;

    public DeleteReplyRequest(Bundle arguments) {
        super(arguments);
        replyId=arguments.getString("replyId");
    }

    @Override
    public String getUrl() {
        return "apiv1/"+StringFormatUtils.format("commentv2/comments/reply/%s/delete",replyId);
    }

    @Override
    public int getMethod() {
        return 1;
    }
}
