/*
 * Builds a request to "apiv1/advertising/ads" for the fixed "wscn-premium-channel" channel, and
 * AdListParser turns the reply into an AdListEntity. The ad kinds asked for depend on
 * StatusBarUtils.isInternalAdsOnly(): when it is true, only the four internal_ kinds are sent, and
 * otherwise seven more kinds are appended.
 */
package com.qualeno.advertisement.request;

import com.qualeno.advertisement.model.ad.AdListEntity;
import com.qualeno.helper.utils.StatusBarUtils;
import com.qualeno.rpc.ParamRequest;
import com.pelviza.network.parser.BulletinParserResult;

import java.util.HashMap;
import java.util.Map;

public class AdListRequest2 extends ParamRequest<AdListEntity> {

    public AdListRequest2() {
        // Cache lifetime in milliseconds: 5 * 60 * 1000 = 300000, that is five minutes.
        setCacheTime(5 * 60 * 1000L);
    }

    @Override
    public BulletinParserResult createParser() {
        return new AdListParser();
    }

    @Override
    public String getPath() {
        return "apiv1/advertising/ads";
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        // Example: with internal ads only, kind is
        // "internal_banner,internal_inline,internal_carousel,internal_fullscreen"; otherwise the
        // same four are followed by ",banner,inline,carousel,fullscreen,html5,video,topic".
        String kind = StatusBarUtils.isInternalAdsOnly() ?
                "internal_banner,internal_inline," +
                        "internal_carousel,internal_fullscreen"
                :
                "internal_banner,internal_inline,internal_carousel,internal_fullscreen" +
                        ",banner,inline,carousel,fullscreen,html5,video,topic";
        params.put("channel", "wscn-premium-channel");
        params.put("category", "ownerwscn");
        params.put("andcategory", "android");
        params.put("kind", kind);
        return params;
    }
}
