/*
 * Requests only banner ads for the fixed "wscn-my-page" channel from "apiv1/advertising/ads", with
 * AdListParser building an AdListEntity and a one-minute cache.
 */
package com.qualeno.advertisement.request;

import com.qualeno.advertisement.model.ad.AdListEntity;
import com.qualeno.helper.utils.StatusBarUtils;
import com.qualeno.rpc.ParamRequest;
import com.pelviza.network.parser.BulletinParserResult;

import java.util.HashMap;
import java.util.Map;

public class MyPageAdRequest extends ParamRequest<AdListEntity> {

    public MyPageAdRequest() {
        // 60 * 1000 = 60000 ms, one minute.
        setCacheTime(60 * 1000L);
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
        // Example: with internal ads only, kind is "internal_banner"; otherwise it is
        // "internal_banner,banner".
        String kind = StatusBarUtils.isInternalAdsOnly() ?
                "internal_banner"
                : "internal_banner" + ",banner";
        params.put("channel", "wscn-my-page");
        params.put("category", "ownerwscn");
        params.put("andcategory", "android");
        params.put("kind", kind);
        return params;
    }
}
