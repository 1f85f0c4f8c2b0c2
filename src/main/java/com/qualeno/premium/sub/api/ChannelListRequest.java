/*
 * Fetches the premium channel list with a fixed set of accepted channel kinds and parses the reply
 * into a ChannelListEntity; only the default constructor exists, so no callback is passed in.
 */
package com.qualeno.premium.sub.api;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.premium.sub.model.ChannelListEntity;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.ParamRequest;

import java.util.HashMap;
import java.util.Map;

public class ChannelListRequest extends ParamRequest<ChannelListEntity> {

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        // The kinds form one comma-separated value; a new kind has to be added to this string.
        params.put("accept", "hori_entry_v2,master-quality-course,master-system-course,marco,stocks,forex,financial,commodity,lifemall");
        return params;
    }

    @Override
    public BulletinParserResult getParser() {
        return new JsonModelParser<>(ChannelListEntity.class);
    }

    @Override
    public String getUrl() {
        return "apiv1/premiumv2/topics/channels";
    }
}
