/*
 * Fetches one chosen collection, accepting themes and premium themes, and ThemeGroupDetailParser
 * produces the ThemeGroupDetailEntity. The groupId passed to the constructor is appended to the
 * URL path.
 */
package com.qualeno.theme.api;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;
import com.qualeno.theme.entity.ThemeGroupDetailEntity;
import com.qualeno.theme.parser.ThemeGroupDetailParser;

import java.util.HashMap;
import java.util.Map;

/**
 * 阅读 精选合辑详情
 */

public class ThemeGroupDetailRequest extends ParamRequest<ThemeGroupDetailEntity> {
    private String groupId;

    public ThemeGroupDetailRequest(RequestCallback<ThemeGroupDetailEntity> callback, String groupId) {
        super(callback);
        // Stored as given, so a null id is appended to the path as the text "null".
        this.groupId = groupId;
    }

    @Override
    public String getRequestUrl() {
        return "apiv1/content/themes/chosen_collection/" + groupId;
    }

    @Override
    public Map<String, String> getRequestParams() {
        Map<String, String> map = new HashMap<>();
        // Only the accept filter is sent; the collection is chosen by the path alone.
        map.put("accept", "theme,premium-theme");
        return map;
    }

    @Override
    public BulletinParserResult getParser() {
        return new ThemeGroupDetailParser();
    }
}
