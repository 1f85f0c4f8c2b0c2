/*
 * Requests the live-news ad list, naming the channel by a string resource read each time getParams
 * runs, and parses the reply with AdListParser so every returned ad is passed to AdLoader.
 */
package com.qualeno.advertisement.request;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.advertisement.R;
import com.qualeno.advertisement.model.ad.AdListEntity;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.StatusBarUtils;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取广告列表
 */
public class LiveNewsAdListRequest extends ParamRequest<AdListEntity> {
    public LiveNewsAdListRequest(RequestCallback<AdListEntity> callback) {
        super(callback);
        setCacheTime(600000L);
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> map = new HashMap<>();
        String bannerTypes = "internal_banner,internal_inline,internal_carousel,internal_fullscreen";
        // Non-production builds widen kind from four internal kinds to eleven.
        if (!StatusBarUtils.isProduction())
            bannerTypes += ",banner,inline,carousel,fullscreen,html5,video,topic";
        // Reading the resource inside getParams rather than in the constructor means the channel
        // is looked up again on every call.
        map.put("channel", ResourceUtils.getString(R.string.ad_livenews_article));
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
