/*
 * Fetches one page of comments for the interactive whose id, the bundle's "nid", ends the path,
 * and parses the reply into IntCommentListEntity.
 */
package com.qualeno.interactive.api;

import android.os.Bundle;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.global.model.comment.IntCommentListEntity;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.ParamRequest;

import java.util.HashMap;
import java.util.Map;

public class CommentListRequest extends ParamRequest<IntCommentListEntity> {
    private String nid;
    private String cursor;

    public CommentListRequest(Bundle bundle) {
        super(bundle);
        nid = bundle.getString("nid");
        cursor = bundle.getString("cursor");
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        // Bundle.getString gives null when "cursor" is absent, and that null is put into the map
        // as is.
        params.put("cursor", cursor);
        // The page size is fixed at 25 here, unlike DiscussionListRequest, which reads it from the
        // bundle.
        params.put("limit", String.valueOf(25));
        return params;
    }

    @Override
    public String getPath() {
        return "apiv1/comment/interactive/comments/" + nid;
    }

    @Override
    public BulletinParserResult createParser() {
        return new JsonModelParser(IntCommentListEntity.class);
    }
}
