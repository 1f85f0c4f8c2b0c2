/*
 * Requests the ad list for one fixed channel, wscn-live-a-stock-detail, building every parameter
 * afresh rather than from a bundle, and parses the reply with AdListParser so each ad goes through
 * AdLoader.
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
public class AdListRequest extends ParamRequest<AdListEntity> {
    public AdListRequest(RequestCallback<AdListEntity> callback) {
        super(callback);
        setCacheTime(600000L);
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> map = new HashMap<>();
        String bannerTypes = "internal_banner,internal_inline,internal_carousel,internal_fullscreen";
        // Outside production the kind list grows from the four internal kinds to eleven, adding
        // seven plain kinds such as banner and video.
        if (!StatusBarUtils.isProduction())
            bannerTypes += ",banner,inline,carousel,fullscreen,html5,video,topic";
        map.put("channel", "wscn-live-a-stock-detail");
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
