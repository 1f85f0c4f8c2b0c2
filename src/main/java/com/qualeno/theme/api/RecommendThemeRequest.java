/*
 * Fetches up to ten recommended columns and themes in one call, naming both kinds in the type
 * parameter, and parses the JSON into RecommendThemeListEntity.
 */
package com.qualeno.theme.api;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.theme.entity.RecommendThemeListEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * 专栏、主题推荐接口
 */

public class RecommendThemeRequest extends ParamRequest<RecommendThemeListEntity> {

    @Override
    public Map<String, String> getRequestParams() {
        Map<String, String> map = new HashMap<>();
        // Both kinds are requested through one comma-separated value.
        map.put("type", "recommend_columns,recommend_themes");
        map.put("limit", "10");
        return map;
    }

    @Override
    public BulletinParserResult getParser() {
        return new JsonModelParser<>(RecommendThemeListEntity.class);
    }

    @Override
    public String getRequestUrl() {
        return "apiv1/recommend/embedded-theme";
    }
}
