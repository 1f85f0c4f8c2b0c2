/*
 * Loads one page of a theme's article stream. The theme id is appended to the path, limit, type,
 * cursor and a fixed accept of article are sent as parameters, and ThemeDetailListParser parses
 * the reply.
 */
package com.qualeno.member.api;

import android.os.Bundle;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.member.model.detail.ThemeDetailListEntity;
import com.qualeno.member.model.detail.ThemeDetailListParser;
import com.qualeno.rpc.ParamRequest;

import java.util.HashMap;
import java.util.Map;

public class ThemeDetailVipRequest extends ParamRequest<ThemeDetailListEntity> {

    private String themeId;
    private String cursor;
    private String limit;
    private String type;

    public ThemeDetailVipRequest(Bundle data) {
        super(data);
        // type defaults to "newest", cursor to the empty string and limit to "20".
        type = data.getString("type", "newest");
        cursor = data.getString("cursor", "");
        themeId = data.getString("id");
        limit = data.getString("limit", "20");
    }

    @Override
    public String buildUrl() {
        // A missing id is appended as the text null, since getString returns null.
        return "apiv1/content/themes/stream/" + themeId;
    }


    @Override
    public Map<String, String> buildParams() {
        HashMap<String, String> map = new HashMap<>();
        map.put("limit", limit);
        map.put("type", type);
        map.put("cursor", cursor);
        map.put("accept", "article");
        return map;
    }

    @Override
    public BulletinParserResult getResponseParser() {
        return new ThemeDetailListParser();
    }
}
