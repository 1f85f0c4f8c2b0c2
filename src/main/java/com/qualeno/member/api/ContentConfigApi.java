/*
 * Loads the VIP privilege content configuration for one channel type and one VIP type, both read
 * from the Bundle, and parses it into ContentConfigListEntity.
 */
package com.qualeno.member.api;

import android.os.Bundle;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.member.model.ContentConfigListEntity;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.ParamRequest;

import java.util.HashMap;
import java.util.Map;

public class ContentConfigApi extends ParamRequest<ContentConfigListEntity> {

    private String channelType;
    private String vipType;

    public ContentConfigApi(Bundle bundle) {
        super(bundle);

        // 2 * 60 * 1000 is 120,000, two minutes in milliseconds.
        setCacheTime(2 * 60 * 1000L);

        channelType = bundle.getString("channel_type");
        vipType = bundle.getString("vip_type");
    }

    @Override
    public Map<String, String> buildParams() {
        HashMap<String, String> map = new HashMap<>();
        // Both values are read once in the constructor; a missing key puts null into the map.
        map.put("channel_type", channelType);
        map.put("vip_type", vipType);
        return map;
    }

    @Override
    public BulletinParserResult getResponseParser() {
        return new JsonModelParser(ContentConfigListEntity.class);
    }

    @Override
    public String buildUrl() {
        return "apiv1/content/vip/privilege";
    }
}
