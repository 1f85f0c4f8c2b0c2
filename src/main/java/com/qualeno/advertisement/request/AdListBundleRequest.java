/*
 * Builds the shared ad-list request from a caller's Bundle or a single channel name, and parses
 * the reply with AdListParser. getParams starts from the map getParamMap returns and only adds to
 * it.
 */
package com.qualeno.advertisement.request;

import android.os.Bundle;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.advertisement.model.ad.AdListEntity;
import com.qualeno.helper.utils.StatusBarUtils;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;

import java.util.Map;

/**
 * 获取广告公共请求
 */
public class AdListBundleRequest extends ParamRequest<AdListEntity> {

    public AdListBundleRequest(Bundle bundle, RequestCallback<AdListEntity> callback) {
        super(callback, bundle);
        setCacheTime(600000L);
    }

    /**
     * Puts the channel into a new Bundle under the key channel; no callback or cache time is set
     * here.
     */
    public AdListBundleRequest(String channel) {
        bundle = new Bundle();
        bundle.putString("channel", channel);
    }

    public AdListBundleRequest(Bundle bundle) {
        super(bundle);
        setCacheTime(600000L);
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> map = getParamMap();
        // A kind the caller already supplied is kept, and the default list is used only when it is
        // absent, whereas category and andcategory are always overwritten.
        if (!map.containsKey("kind")) {
            String bannerTypes = "internal_banner,internal_inline,internal_carousel,internal_fullscreen";
            if (!StatusBarUtils.isProduction())
                bannerTypes += ",banner,inline,carousel,fullscreen,html5,video,topic";
            map.put("kind", bannerTypes);
        }
        map.put("category", "ownerwscn");
        map.put("andcategory", "android");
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
