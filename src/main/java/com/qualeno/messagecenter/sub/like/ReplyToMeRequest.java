/*
 * Requests the reply_to_me comment list and parses it into a CommentListEntity; it matches
 * UserCommentsRequest except for the path.
 */
package com.qualeno.messagecenter.sub.like;

import android.os.Bundle;

import com.qualeno.messagecenter.sub.model.comment.CommentListEntity;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;
import com.pelviza.network.parser.BulletinParserResult;

import java.util.Map;

public class ReplyToMeRequest extends ParamRequest<CommentListEntity> {
    public ReplyToMeRequest(RequestCallback<CommentListEntity> callback, Bundle bundle) {
        super(callback, bundle);
    }

    @Override public Map<String, String> getParams() {
        // Starts from the inherited default parameters and adds accept, replacing any accept value
        // already in that map.
        Map<String, String> params = getDefaultParams();
        params.put("accept", "article,theme,interactive_discuss");
        return params;
    }

    @Override public BulletinParserResult createParser() {
        return new JsonModelParser(CommentListEntity.class);
    }

    @Override public String getPath() {
        return "apiv1/commentv2/user/comments/reply_to_me";
    }
}
