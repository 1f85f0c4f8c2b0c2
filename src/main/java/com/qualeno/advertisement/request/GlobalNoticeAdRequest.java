/*
 * Requests the ad list from "apiv1/advertising/ads" for the channel named by the string resource
 * R.string.ad_global_notice. AdListParser parses the reply into an AdListEntity, which is
 * delivered to the callback given at construction. Responses are cached for five minutes, and the
 * kind filter narrows to the four internal_ kinds when StatusBarUtils.isInternalAdsOnly() is true.
 */
package com.qualeno.advertisement.request;

import com.qualeno.advertisement.R;
import com.qualeno.advertisement.model.ad.AdListEntity;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.StatusBarUtils;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;
import com.pelviza.network.parser.BulletinParserResult;

import java.util.HashMap;
import java.util.Map;

public class GlobalNoticeAdRequest extends ParamRequest<AdListEntity> {

    public GlobalNoticeAdRequest(RequestCallback<AdListEntity> callback) {
        super(callback);
        // 5 * 60 * 1000 = 300000 ms, five minutes.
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
        String kind = StatusBarUtils.isInternalAdsOnly() ?
                "internal_banner,internal_inline," +
                        "internal_carousel,internal_fullscreen"
                :
                "internal_banner,internal_inline,internal_carousel,internal_fullscreen" +
                        ",banner,inline,carousel,fullscreen,html5,video,topic";
        // The channel is a string resource, not a literal, so ResourceUtils reads it every time
        // getParams runs.
        params.put("channel", ResourceUtils.getString(R.string.ad_global_notice));
        params.put("category", "ownerwscn");
        params.put("andcategory", "android");
        params.put("kind", kind);
        return params;
    }
}
