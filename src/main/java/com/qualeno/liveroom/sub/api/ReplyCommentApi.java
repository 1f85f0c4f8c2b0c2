/*
 * Sends a POST to the thread's posts path. threadId is read once, in the constructor; content and
 * parentId are read from the inherited bundle each time getParams runs.
 */
package com.qualeno.liveroom.sub.api;

import android.os.Bundle;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.liveroom.sub.model.comment.child.PostEntity;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Posts a reply in a room's discussion thread: "threadId", "content" and "parentId" ("0" for a
 * reply to the thread itself).
 */
public class ReplyCommentApi extends ParamRequest<PostEntity> {
    private final String threadId;

    public ReplyCommentApi(RequestCallback callback, Bundle bundle) {
        super(callback, bundle);
        // The bundle must not be null here. A missing threadId puts the text "null" into the URL.
        threadId = bundle.getString("threadId");
    }

    @Override
    public String getUrl() {
        // Example: threadId "7" gives apiv1/comment/threads/7/posts.
        return "apiv1/comment/threads/" + threadId + "/posts";
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        // A missing content is sent as an empty string, and a missing parentId as "0".
        params.put("content", bundle.getString("content", ""));
        params.put("parent_id", bundle.getString("parentId", "0"));
        return params;
    }

    @Override
    public BulletinParserResult getParser() {
        return new JsonModelParser(PostEntity.class);
    }

    @Override
    public int getMethod() {
        // POST
        return 1;
    }
}
