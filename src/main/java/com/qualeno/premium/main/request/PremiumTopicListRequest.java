/*
 * Loads a page of topics for one channel type, 25 at a time, into a PremiumTopicListEntity.
 */
package com.qualeno.premium.main.request;

import android.os.Bundle;

import com.qualeno.premium.sub.model.paytab.PremiumTopicListEntity;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.ParamRequest;

import java.util.HashMap;
import java.util.Map;

public class PremiumTopicListRequest extends ParamRequest<PremiumTopicListEntity> {
    private String channelType;
    private String cursor;

    public PremiumTopicListRequest(Bundle bundle) {
        super(bundle);
        // Defaults apply when a key is absent: the "master-system-course" channel type and an
        // empty cursor. So a first request sends an empty cursor, not null.
        channelType = bundle.getString("channel_type", "master-system-course");
        cursor = bundle.getString("cursor", "");
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> map = new HashMap<>();
        map.put("channel_type", channelType);
        map.put("cursor", cursor);
        // The page size is fixed at 25, sent as the string "25".
        map.put("limit", String.valueOf(25));
        return map;
    }

    @Override
    public com.pelviza.network.parser.BulletinParserResult createParser() {
        return new JsonModelParser<>(PremiumTopicListEntity.class);
    }

    @Override
    public String getPath() {
        return "apiv1/vipv2/channel/topic";
    }
}
