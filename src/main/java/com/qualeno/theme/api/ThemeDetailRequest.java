/*
 * Pages through the content stream of the user's followed themes, 20 items per call, using the
 * cursor from the bundle and a fixed "normal" category. ThemeDetailListParser builds the
 * ThemeDetailListEntity.
 */
package com.qualeno.theme.api;

import android.os.Bundle;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.theme.entity.detail.ThemeDetailListEntity;
import com.qualeno.theme.entity.detail.ThemeDetailListParser;

import java.util.HashMap;
import java.util.Map;

public class ThemeDetailRequest extends ParamRequest<ThemeDetailListEntity> {

    private String cursor;

    public ThemeDetailRequest(Bundle params) {
        super(params);
        // The empty default means a bundle without "cursor" sends an empty cursor rather than
        // null, unlike FollowStreamRequest.
        this.cursor = params.getString("cursor", "");
    }

    @Override
    public Map<String, String> getRequestParams() {
        Map<String, String> map = new HashMap<>();
        map.put("limit", "20");
        map.put("cursor", cursor);
        map.put("accept", "article,live,vip-live");
        map.put("category", "normal");
        return map;
    }

    @Override
    public BulletinParserResult getParser() {
        return new ThemeDetailListParser();
    }

    @Override
    public String getRequestUrl() {
        return "apiv1/content/myfollowed/themes/stream";
    }
}
