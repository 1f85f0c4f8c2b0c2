/*
 * Requests the ads for the fixed pull-refresh channel and parses the reply with AdListParser; its
 * parameters match the other fixed-channel list requests apart from the channel.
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
public class PullRefreshAdListRequest extends ParamRequest<AdListEntity> {
    public PullRefreshAdListRequest(RequestCallback<AdListEntity> callback) {
        super(callback);
        // A cache time of 3600000, six times the 600000 set by most list requests here; only the
        // splash request shares it.
        setCacheTime(3600000L);
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> map = new HashMap<>();
        String bannerTypes = "internal_banner,internal_inline,internal_carousel,internal_fullscreen";
        // Off production, seven plain kinds are appended to the four internal ones.
        if (!StatusBarUtils.isProduction())
            bannerTypes += ",banner,inline,carousel,fullscreen,html5,video,topic";
        map.put("channel", "pull-refresh");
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
