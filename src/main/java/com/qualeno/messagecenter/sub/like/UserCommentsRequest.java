/*
 * Fetches the user's full comment list from a fixed path and parses it into a CommentListEntity.
 * The Bundle only goes to the base constructor, and the parameters start from getDefaultParams.
 */
package com.qualeno.messagecenter.sub.like;

import android.os.Bundle;

import com.qualeno.messagecenter.sub.model.comment.CommentListEntity;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;
import com.pelviza.network.parser.BulletinParserResult;

import java.util.Map;

public class UserCommentsRequest extends ParamRequest<CommentListEntity> {
    public UserCommentsRequest(RequestCallback<CommentListEntity> callback, Bundle bundle) {
        super(callback, bundle);
    }

    @Override public Map<String, String> getParams() {
        Map<String, String> params = getDefaultParams();
        // Uses the same accept value as ReplyToMeRequest; put overwrites any accept value the
        // defaults already hold.
        params.put("accept", "article,theme,interactive_discuss");
        return params;
    }

    @Override public BulletinParserResult createParser() {
        return new JsonModelParser(CommentListEntity.class);
    }

    @Override public String getPath() {
        return "apiv1/comment/user/comments/all";
    }
}
