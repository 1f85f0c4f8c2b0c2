/*
 * Fetches the ads for the shopping-cart channel and parses them with AdListParser into an
 * AdListEntity. Results are cached and retry is off.
 */
package com.qualeno.premium.main.request;

import com.qualeno.advertisement.model.ad.AdListEntity;
import com.qualeno.advertisement.request.AdListParser;
import com.qualeno.helper.utils.StatusBarUtils;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;

import java.util.HashMap;
import java.util.Map;

public class AdListRequest extends ParamRequest<AdListEntity> {
    public AdListRequest(RequestCallback<AdListEntity> callback) {
        super(callback);
        // The cache time is 60 * 60 * 1000 = 3,600,000.
        setCacheTime(60 * 60 * 1000);
        setRetryEnabled(false);
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> map = new HashMap();
        String kind = "internal_banner,internal_inline,internal_carousel,internal_fullscreen";
        // The four internal kinds are always requested. When StatusBarUtils.isEnabled() is false,
        // the four plain kinds are appended, for eight comma-separated kinds in all.
        if (!StatusBarUtils.isEnabled()){
            kind+=",banner,inline,carousel,fullscreen";
        }

        map.put("channel", "wscn-shopping-cart");
        map.put("category", "ownerwscn");
        map.put("andcategory", "android");
        map.put("kind", kind);

        return map;
    }

    @Override
    public com.pelviza.network.parser.BulletinParserResult createParser() {
        return new AdListParser();
    }

    @Override
    public String getPath() {
        return "apiv1/advertising/ads";
    }
}
