/*
 * Requests ads for the fixed "wscn-share" channel from "apiv1/advertising/ads" and delivers the
 * AdListEntity built by AdListParser to the constructor's callback. The constructor sets a
 * one-hour cache lifetime and then disables caching for this request. Kinds narrow to the four
 * internal_ ones when StatusBarUtils.isInternalAdsOnly() is true.
 */
package com.qualeno.advertisement.request;

import com.qualeno.advertisement.model.ad.AdListEntity;
import com.qualeno.helper.utils.StatusBarUtils;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;
import com.pelviza.network.parser.BulletinParserResult;

import java.util.HashMap;
import java.util.Map;

public class ShareAdRequest extends ParamRequest<AdListEntity> {
    public ShareAdRequest(RequestCallback<AdListEntity> callback) {
        super(callback);
        // 60 * 60 * 1000 = 3600000 ms, one hour.
        setCacheTime(60 * 60 * 1000L);
        setCacheEnabled(false);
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
        // Example: internal-only gives four kinds; otherwise eleven comma-separated kinds are
        // sent.
        String kind = StatusBarUtils.isInternalAdsOnly() ?
                "internal_banner,internal_inline," +
                        "internal_carousel,internal_fullscreen"
                :
                "internal_banner,internal_inline,internal_carousel,internal_fullscreen" +
                        ",banner,inline,carousel,fullscreen,html5,video,topic";
        params.put("channel", "wscn-share");
        params.put("category", "ownerwscn");
        params.put("andcategory", "android");
        params.put("kind", kind);
        return params;
    }
}
