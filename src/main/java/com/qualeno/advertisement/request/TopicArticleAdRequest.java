/*
 * Requests ads for the channel named by R.string.ad_topic_article from "apiv1/advertising/ads",
 * with AdListParser producing an AdListEntity and a ten-minute cache. This request has no callback
 * constructor. The kinds narrow to the four internal_ ones when StatusBarUtils.isInternalAdsOnly()
 * is true.
 */
package com.qualeno.advertisement.request;

import com.qualeno.advertisement.R;
import com.qualeno.advertisement.model.ad.AdListEntity;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.StatusBarUtils;
import com.qualeno.rpc.ParamRequest;
import com.pelviza.network.parser.BulletinParserResult;

import java.util.HashMap;
import java.util.Map;

public class TopicArticleAdRequest extends ParamRequest<AdListEntity> {

    public TopicArticleAdRequest() {
        // 10 * 60 * 1000 = 600000 ms, ten minutes.
        setCacheTime(10 * 60 * 1000L);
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
        // The channel comes from a string resource, so it is looked up through ResourceUtils each
        // time the parameters are built.
        params.put("channel", ResourceUtils.getString(R.string.ad_topic_article));
        params.put("category", "ownerwscn");
        params.put("andcategory", "android");
        params.put("kind", kind);
        return params;
    }
}
