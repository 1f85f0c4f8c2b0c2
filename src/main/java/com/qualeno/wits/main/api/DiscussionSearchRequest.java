/*
 * Calls the discussion search endpoint with parameters taken from the bundle passed to the
 * constructor and parses the reply into a DiscussionListEntity.
 */
package com.qualeno.wits.main.api;

import android.os.Bundle;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;
import com.qualeno.wits.main.model.discussion.DiscussionListEntity;

import java.util.Map;

/**
 * Discussions whose title holds the bundle's "key".
 */
public class DiscussionSearchRequest extends ParamRequest<DiscussionListEntity> {

    public DiscussionSearchRequest(RequestCallback<DiscussionListEntity> callback, Bundle bundle) {
        super(callback, bundle);
        // Caching is off, so every search goes to the server instead of reusing a stored reply.
        setCacheEnabled(false);
    }

    @Override
    public String getPath() {
        return "apiv1/wits/discussions/search";
    }

    @Override
    public Map<String, String> getParams() {
        // The parameters come from the bundle passed in, so the caller sets "key" and any others.
        return getBundleParams();
    }

    @Override
    public BulletinParserResult createParser() {
        return new JsonModelParser<>(DiscussionListEntity.class);
    }
}
