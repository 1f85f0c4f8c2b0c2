/*
 * Fetches up to three advertisements for the VIP page from the advertising endpoint and parses
 * them with AdListParser.
 */
package com.qualeno.member.api;

import com.pelviza.network.parser.BulletinParserResult;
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
        // 60 * 60 * 1000 is 3,600,000, one hour in milliseconds; the L suffix keeps the product a
        // long.
        setCacheTime(60 * 60 * 1000L);
        setRetryEnabled(false);
    }

    @Override
    public Map<String, String> buildParams() {
        Map<String, String> stringStringMap = new HashMap<>();


        String kind;
        // In restricted mode only the four internal_ kinds are requested; otherwise banner,
        // inline, carousel and fullscreen are added, for eight kinds in total.
        if (!StatusBarUtils.isRestrictedMode()) {
            kind = "internal_banner,internal_inline,internal_carousel,internal_fullscreen" +
                    ",banner,inline,carousel,fullscreen";
        } else {
            kind = "internal_banner,internal_inline,internal_carousel,internal_fullscreen";
        }

        // Channel, category and platform are fixed values; only kind varies between calls.
        stringStringMap.put("channel", "wscn-mine-vip-page");
        stringStringMap.put("category", "ownerwscn");
        stringStringMap.put("andcategory", "android");
        stringStringMap.put("kind", kind);
        stringStringMap.put("limit", "3");

        return stringStringMap;
    }

    @Override
    public BulletinParserResult getResponseParser() {
        return new AdListParser();
    }

    @Override
    public String buildUrl() {
        return "apiv1/advertising/ads";
    }
}
