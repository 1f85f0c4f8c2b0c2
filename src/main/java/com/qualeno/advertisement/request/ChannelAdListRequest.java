/*
 * Requests the ad list for a channel name the caller passes to the constructor, along with the
 * fixed category, andcategory and kind parameters the other list requests send, and parses the
 * reply with AdListParser.
 */
package com.qualeno.advertisement.request;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.advertisement.model.ad.AdListEntity;
import com.qualeno.helper.utils.StatusBarUtils;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取广告列表
 */
public class ChannelAdListRequest extends ParamRequest<AdListEntity> {
    private String channel;

    public ChannelAdListRequest(RequestCallback<AdListEntity> callback, String channel) {
        super(callback);
        setCacheTime(600000L);
        this.channel = channel;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> map = new HashMap<>();
        String bannerTypes = "internal_banner,internal_inline,internal_carousel,internal_fullscreen";
        // A production build asks for the four internal kinds only; any other build appends seven
        // more, giving eleven comma-separated kinds.
        if (!StatusBarUtils.isProduction())
            bannerTypes += ",banner,inline,carousel,fullscreen,html5,video,topic";
        // The caller's value is sent unchanged.
        map.put("channel", channel);
        map.put("category", "ownerwscn");
        map.put("andcategory", "android");
        map.put("kind", bannerTypes);
        return map;
    }

    @Override
    public BulletinParserResult createParser() {
        return new AdListParser();
    }

    @Override
    public String getPath() {
        return "apiv1/advertising/ads";
    }
}
