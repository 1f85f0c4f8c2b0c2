/*
 * Lists themes in one category page by page and parses the JSON into ThemeContentListEntity. The
 * constructor copies cursor, category and limit from the bundle with defaults and turns caching
 * off. getRequestParams then sends those three values with fixed accepted kinds.
 */
package com.qualeno.theme.api;

import android.os.Bundle;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;
import com.qualeno.theme.entity.ThemeContentListEntity;

import java.util.HashMap;
import java.util.Map;

public class ThemeContentListRequest extends ParamRequest<ThemeContentListEntity> {

    private String cursor;
    private String category;
    private String limit;

    public ThemeContentListRequest(RequestCallback<ThemeContentListEntity> callback, Bundle params) {
        super(callback, params);
        super.setCacheEnabled(false);
        // An absent or null key falls back to its default: an empty cursor and category, and a
        // limit of "20". This keeps every map value non-null.
        this.cursor = params.getString("cursor", "");
        this.category = params.getString("category", "");
        this.limit = params.getString("limit", "20");
    }

    @Override
    public Map<String, String> getRequestParams() {
        Map<String, String> map = new HashMap<>();
        map.put("limit", limit);
        map.put("cursor", cursor);
        map.put("category", category);
        map.put("accept","theme,premium-theme");
        return map;
    }

    @Override
    public BulletinParserResult getParser() {
        return new JsonModelParser<>(ThemeContentListEntity.class);
    }

    @Override
    public String getRequestUrl() {
        return "apiv1/content/themes";
    }
}
