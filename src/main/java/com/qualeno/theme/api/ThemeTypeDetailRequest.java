/*
 * Pages through one theme's stream filtered by type. nid from the bundle goes into the URL path,
 * while type, cursor, limit and accept go into the query, and ThemeDetailListParser builds the
 * ThemeDetailListEntity. It differs from ThemeLiveDetailStreamRequest only in its accept default,
 * which covers articles, live and vip-live.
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

public class ThemeTypeDetailRequest extends ParamRequest<ThemeDetailListEntity>{

    private String type;
    private String cursor;
    private String nid;
    private String limit;
    private String accept;
    public ThemeTypeDetailRequest(RequestCallback<ThemeDetailListEntity> callback, Bundle params) {
        super(callback,params);
        // Defaults exist only for cursor (""), limit ("20") and accept; type and nid stay null
        // when absent.
        this.type= params.getString("type");
        this.cursor = params.getString("cursor","");
        this.nid = params.getString("nid");
        this.limit = params.getString("limit","20");
        this.accept = params.getString("accept","article,live,vip-live");
    }

    @Override
    public String getRequestUrl() {
        // Example: nid "12" gives "apiv1/content/themes/stream/12".
        return "apiv1/content/themes/stream/" + nid;
    }

    @Override
    public Map<String, String> getRequestParams() {
        Map<String, String> map = new HashMap<>();
        map.put("limit",limit);
        map.put("type", type);
        map.put("cursor",cursor);
        map.put("accept",accept);
        return map;
    }

    @Override
    public BulletinParserResult getParser() {
        return new ThemeDetailListParser();
    }
}
