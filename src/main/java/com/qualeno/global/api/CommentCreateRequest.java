/*
 * Posts a new comment, and the caller's bundle supplies both the endpoint path, under the url key,
 * and every body field; the reply is parsed into IntCommentCreateEntity.
 */
package com.qualeno.global.api;

import android.os.Bundle;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.global.model.comment.IntCommentCreateEntity;
import com.qualeno.rpc.BaseRequest;
import com.qualeno.rpc.JsonModelParser;

import org.json.JSONObject;

public class CommentCreateRequest extends BaseRequest<IntCommentCreateEntity> {

    String path;

    public CommentCreateRequest(Bundle bundle) {
        super(bundle);
        path = bundle.getString("url", "");
        // The url entry is removed before getJsonBody runs so the path is not also sent as a body
        // field; a missing url leaves path empty and the request goes to apiv1/ alone.
        bundle.remove("url");
        setShouldCache(false);
    }

    @Override
    public String getUrl() {
        return "apiv1/" + path;
    }

    @Override
    public JSONObject getJsonBody() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Every remaining bundle key is copied as is; if a put throws, the loop stops and the
            // fields added so far are sent.
            for (String key : bundle.keySet()) {
                jsonObject.put(key,bundle.get(key));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public BulletinParserResult getParser() {
        return new JsonModelParser(IntCommentCreateEntity.class);
    }
}
