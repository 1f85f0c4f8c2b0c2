/*
 * Sends one fixed request for up to ten most-viewed themes in the normal category. It has no
 * cursor, so this class does no paging, and the JSON becomes ThemeListEntity.
 */
package com.qualeno.theme.api;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.theme.entity.ThemeListEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * 热门主题列表
 */

public class ThemeListRequest extends ParamRequest<ThemeListEntity> {

    @Override
    public Map<String, String> getRequestParams() {
        Map<String, String> map = new HashMap<>();
        map.put("limit", "10");
        map.put("accept", "theme,premium-theme");
        map.put("category", "normal");
        return map;
    }

    @Override
    public BulletinParserResult getParser() {
        return new JsonModelParser<>(ThemeListEntity.class);
    }

    @Override
    public String getRequestUrl() {
        return "apiv1/content/mostview/themes";
    }
}
