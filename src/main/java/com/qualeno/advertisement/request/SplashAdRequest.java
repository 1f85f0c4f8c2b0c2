/*
 * Requests ads for the channel named by R.string.ad_splash_screen from "apiv1/advertising/ads" and
 * delivers the AdListEntity parsed by AdListParser to the given callback. The request keeps
 * results for one hour and is marked cache-first. The kind list shrinks to the four internal_
 * kinds when StatusBarUtils.isInternalAdsOnly() is true.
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

public class SplashAdRequest extends ParamRequest<AdListEntity> {
    public SplashAdRequest(RequestCallback<AdListEntity> callback) {
        super(callback);
        // 60 * 60 * 1000 = 3600000 ms, one hour.
        setCacheTime(60 * 60 * 1000L);
        setCacheFirst(true);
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
        // The channel is read from a string resource through ResourceUtils on every getParams
        // call.
        params.put("channel", ResourceUtils.getString(R.string.ad_splash_screen));
        params.put("category", "ownerwscn");
        params.put("andcategory", "android");
        params.put("kind", kind);
        return params;
    }
}
