/*
 * Requests the splash-screen ads from the pending-ads path, parsing the reply with AdListParser
 * and using a cache time of 3600000, as the pull-refresh request does.
 */
package com.qualeno.advertisement.request;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.advertisement.R;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.StatusBarUtils;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取闪屏广告
 */
public class SplashAdListRequest extends ParamRequest {
    public SplashAdListRequest(RequestCallback callback) {
        super(callback);
        setCacheTime(3600000L);
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> map = new HashMap<>();
        String bannerTypes = "internal_banner,internal_inline,internal_carousel,internal_fullscreen";
        if (!StatusBarUtils.isProduction())
            bannerTypes += ",banner,inline,carousel,fullscreen,html5,video,topic";
        // Unlike the other ad-list requests, no andcategory parameter is added, so only channel,
        // category and kind are sent.
        map.put("channel", ResourceUtils.getString(R.string.ad_splash_screen));
        map.put("category", "ownerwscn");
        map.put("kind", bannerTypes);
        return map;
    }

    @Override
    public BulletinParserResult createParser() {
        return new AdListParser();
    }

    @Override
    public String getPath() {
        // The only request here that targets ads/pending instead of the plain ads list path.
        return "apiv1/advertising/ads/pending";
    }
}
