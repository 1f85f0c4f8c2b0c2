/*
 * Requests the premium carousel, accepting topic and ad resources and parsing the reply with
 * BannerListParser.
 */
package com.qualeno.premium.sub.api;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.helper.utils.StatusBarUtils;
import com.qualeno.premium.sub.model.paytab.PremiumBannerEntity;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BannerRequest extends ParamRequest<List<PremiumBannerEntity>> {

    public BannerRequest(RequestCallback<List<PremiumBannerEntity>> callback) {
        super(callback);
        // Replies are cached for five minutes: 5 × 60 × 1000 = 300000 ms.
        setCacheTime(5 * 60 * 1000);
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        String kind = "internal_carousel";
        // kind is "internal_carousel" alone when shouldSkipAds is true, else
        // "internal_carousel,carousel".
        if (!StatusBarUtils.shouldSkipAds()) {
            kind = kind + ",carousel";
        }
        params.put("accept", "topic,ad");
        params.put("kind", kind);
        // String.valueOf(true) sends the text "true".
        params.put("order", String.valueOf(true));
        return params;
    }

    @Override
    public BulletinParserResult getParser() {
        return new BannerListParser(PremiumBannerEntity.class);
    }

    @Override
    public String getUrl() {
        return "apiv1/premium/topics/carousel/mixads";
    }
}
