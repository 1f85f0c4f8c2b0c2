/*
 * Requests one page of a topic's article list. The constructor reads id, limit, cursor and sort
 * from a Bundle once, buildUrl puts the id into the path and buildParams sends the rest, and
 * JsonModelParser maps the reply to ArticleListEntity.
 */
package com.qualeno.member.api;

import android.os.Bundle;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.member.model.ArticleListEntity;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述: 专题文章列表
 */
public class ArticleListRequest extends ParamRequest<ArticleListEntity> {

    private String topicId;
    private int limit;
    private String cursor;
    private String sort;

    public ArticleListRequest(RequestCallback<ArticleListEntity> callback, Bundle params) {
        super(callback);

        // Bundle.getString returns null for a missing id, and String.format then writes the text
        // null into the path.
        topicId = params.getString("id");
        // Defaults when absent are 20 items, an empty cursor and sort -display_time.
        limit = params.getInt("limit", 20);
        cursor = params.getString("cursor", "");
        sort = params.getString("sort", "-display_time");
    }

    @Override
    public String buildUrl() {
        return String.format("apiv1/premium/topic/articles/%s", topicId);
    }

    @Override
    public Map<String, String> buildParams() {
        HashMap<String, String> map = new HashMap<>();
        map.put("limit", String.valueOf(limit));
        map.put("cursor", cursor);
        map.put("sort", sort);
        return map;
    }

    @Override
    public BulletinParserResult getResponseParser() {
        return new JsonModelParser(ArticleListEntity.class);
    }
}
