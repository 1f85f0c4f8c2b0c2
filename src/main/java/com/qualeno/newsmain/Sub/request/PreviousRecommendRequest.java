/*
 * Fetches previous recommendations for the global channel and parses them with NewsListParser. All
 * parameters are fixed: channel "global", platform "wscn-platform" and limit 3. Unlike
 * InformationFlowRequest, it does not switch "global" to "vip-global" for VIP users.
 */
package com.qualeno.newsmain.Sub.request;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.newsmain.Sub.model.news.NewsListEntity;
import com.qualeno.rpc.ParamRequest;

import java.util.HashMap;
import java.util.Map;

public class PreviousRecommendRequest extends ParamRequest<NewsListEntity> {
    @Override
    public Map<String, String> getParams() {
        HashMap<String, String> map = new HashMap<>();
        map.put("channel","global");
        map.put("platform","wscn-platform");
        map.put("limit", String.valueOf(3));
        return map;
    }

    @Override
    public BulletinParserResult getParser() {
        return new NewsListParser();
    }

    @Override
    public String getUrl() {
        return "apiv1/content/previous/recommend";
    }
}
