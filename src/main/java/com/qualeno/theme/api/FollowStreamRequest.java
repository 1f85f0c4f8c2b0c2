/*
 * Builds the paged follow-stream request. The constructor reads the page cursor from the bundle,
 * and getRequestParams sends it with a fixed page size of 20 and three accepted content kinds.
 * ThemeDetailListParser turns the reply into a ThemeDetailListEntity.
 */
package com.qualeno.theme.api;

import android.os.Bundle;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.theme.entity.detail.ThemeDetailListEntity;
import com.qualeno.theme.entity.detail.ThemeDetailListParser;

import java.util.HashMap;
import java.util.Map;

public class FollowStreamRequest extends ParamRequest<ThemeDetailListEntity> {

    private String cursor;

    public FollowStreamRequest(Bundle params) {
        super(params);
        // With no "cursor" key this is null, and that null goes into the query map unchanged.
        this.cursor = params.getString("cursor");
    }

    @Override
    public String getRequestUrl() {
        return "apiv1/recommend/follow/stream";
    }

    @Override
    public Map<String, String> getRequestParams() {
        Map<String, String> map = new HashMap<>();
        map.put("accept", "article,live,vip-live");
        map.put("cursor", cursor);
        map.put("limit", "20");
        return map;
    }

    @Override
    public BulletinParserResult getParser() {
        return new ThemeDetailListParser();
    }
}
