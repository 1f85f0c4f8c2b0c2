/*
 * Loads one page of the VIP privilege stream for a channel type, accepting articles and live
 * items, and parses it with ThemeDetailListParser.
 */
package com.qualeno.member.api;

import android.os.Bundle;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.member.model.detail.ThemeDetailListEntity;
import com.qualeno.member.model.detail.ThemeDetailListParser;
import com.qualeno.rpc.ParamRequest;

import java.util.HashMap;
import java.util.Map;

public class ThemeDetailRequest extends ParamRequest<ThemeDetailListEntity> {

    private String cursor;
    private String limit;
    private String channelType;
    private boolean isVipStream;

    public ThemeDetailRequest(Bundle data) {
        super(data);
        cursor = data.getString("cursor", "");
        // limit is kept as text with default "20"; cursor and channel_type default to the empty
        // string and is_vip_stream to false.
        limit = data.getString("limit", "20");
        channelType = data.getString("channel_type", "");
        isVipStream = data.getBoolean("is_vip_stream", false);
    }


    @Override
    public Map<String, String> buildParams() {
        HashMap<String, String> map = new HashMap<>();
        // accept is fixed here and is not taken from the Bundle.
        map.put("accept", "article,live");
        map.put("limit", limit);
        map.put("cursor", cursor);
        map.put("channel_type", channelType);
        // Sent as the text "true" or "false".
        map.put("is_vip_stream", String.valueOf(isVipStream));
        return map;
    }

    @Override
    public BulletinParserResult getResponseParser() {
        return new ThemeDetailListParser();
    }

    @Override
    public String buildUrl() {
        return "apiv1/content/vip/privilege/stream";
    }
}
