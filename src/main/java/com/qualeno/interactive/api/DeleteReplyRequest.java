/*
 * Builds the reply-deletion path from three bundle values; no parameter map or parser is defined
 * here.
 */
package com.qualeno.interactive.api;

import android.os.Bundle;

import com.qualeno.helper.utils.text.StringFormatUtils;
import com.qualeno.rpc.ParamRequest;

public class DeleteReplyRequest extends ParamRequest<String> {

    private String replyId;
    private String resourceId;
    private String interactiveId;

    public DeleteReplyRequest(Bundle bundle) {
        super(bundle);
        replyId = bundle.getString("replyId");
        resourceId = bundle.getString("resource_id");
        interactiveId = bundle.getString("interactiveId");
    }


    @Override
    public String getPath() {
        // The three %s slots take replyId, resourceId and interactiveId in that order, with the
        // query string built into the path.
        return "apiv1/" + StringFormatUtils.format("comment/interactive/comments/reply/%s/delete?resource_id=%s&interactiveId=%s", replyId, resourceId, interactiveId);
    }

    @Override
    public int getMethod() {
        return 1;
    }


}
