/*
 * Pages through one theme's stream with live-reading content as the default filter. The
 * constructor copies type, cursor, nid, limit and accept from the bundle; nid goes into the path
 * and the rest go into the query. ThemeDetailListParser builds the result, and the class matches
 * ThemeTypeDetailRequest apart from the accept default.
 */
package com.qualeno.theme.api;

import android.os.Bundle;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;
import com.qualeno.theme.entity.detail.ThemeDetailListEntity;
import com.qualeno.theme.entity.detail.ThemeDetailListParser;

import java.util.HashMap;
import java.util.Map;

public class ThemeLiveDetailStreamRequest extends ParamRequest<ThemeDetailListEntity> {

    private String type;
    private String cursor;
    private String nid;
    private String limit;
    private String accept;

    public ThemeLiveDetailStreamRequest(RequestCallback<ThemeDetailListEntity> CallBackAdapter, Bundle params) {
        super(CallBackAdapter, params);

        // type and nid have no defaults, so a missing type is sent as null and a missing nid makes
        // the path end in "null". cursor, limit and accept fall back to "", "20" and
        // "live-reading".
        this.type = params.getString("type");
        this.cursor = params.getString("cursor", "");
        this.nid = params.getString("nid");
        this.limit = params.getString("limit", "20");
        this.accept = params.getString("accept", "live-reading");
    }

    @Override
    public String getRequestUrl() {
        return "apiv1/content/themes/stream/" + nid;
    }

    @Override
    public Map<String, String> getRequestParams() {
        Map<String, String> map = new HashMap<>();
        map.put("limit", limit);
        map.put("type", type);
        map.put("cursor", cursor);
        map.put("accept", accept);
        return map;
    }

    @Override
    public BulletinParserResult getParser() {
        return new ThemeDetailListParser();
    }
}
