/*
 * Works like the topic article request but for a topic group. The id goes into the groups/articles
 * path, limit, cursor and sort become query parameters, and the reply is parsed into
 * ArticleListEntity.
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
 * 描述: 专题分组文章列表
 */
public class ArticleRefreshRequest extends ParamRequest<ArticleListEntity> {

    private String groupId;
    private int limit;
    private String cursor;
    private String sort;

    public ArticleRefreshRequest(RequestCallback<ArticleListEntity> callback, Bundle params) {
        super(callback);

        // params must be non-null since it is read directly; a missing id becomes null and is
        // formatted into the path as the text null.
        groupId = params.getString("id");
        limit = params.getInt("limit", 20);
        cursor = params.getString("cursor", "");
        sort = params.getString("sort", "-display_time");
    }

    @Override
    public String buildUrl() {
        return String.format("apiv1/premium/topic/groups/articles/%s", groupId);
    }

    @Override
    public Map<String, String> buildParams() {
        HashMap<String, String> map = new HashMap<>();
        // limit is an int, so it is sent as its decimal text; the default 20 becomes "20".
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
