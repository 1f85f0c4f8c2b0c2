/*
 * Requests the current user's followed columns ten at a time and parses the JSON into
 * ThemeListEntity. It uses the same URL, limit, accept value and cursor handling as
 * ThemeListPagedRequest and differs only in the category it sends.
 */
package com.qualeno.theme.api;

import android.os.Bundle;
import android.text.TextUtils;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;
import com.qualeno.theme.entity.ThemeListEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户关注的专栏
 */
public class FollowedThemesRequest extends ParamRequest<ThemeListEntity> {
    private String cursor;

    /**
     * Leaves cursor null, so getRequestParams sends no cursor key.
     */
    public FollowedThemesRequest() {
    }

    public FollowedThemesRequest(RequestCallback<ThemeListEntity> CallBackAdapter, Bundle params) {
        super(CallBackAdapter, params);
        this.cursor = params.getString("cursor");
    }

    @Override
    public Map<String, String> getRequestParams() {
        Map<String, String> params = new HashMap<>();
        params.put("limit", "10");
        // A null or empty cursor means no cursor key at all, rather than a key with an empty
        // value.
        if (!TextUtils.isEmpty(cursor)) {
            params.put("cursor", cursor);
        }
        params.put("accept", "theme,premium-theme");
        params.put("category", "renwuzhuanlan");
        return params;
    }

    @Override
    public BulletinParserResult getParser() {
        return new JsonModelParser<>(ThemeListEntity.class);
    }

    @Override
    public String getRequestUrl() {
        return "apiv1/content/myfollowed/themes";
    }
}
