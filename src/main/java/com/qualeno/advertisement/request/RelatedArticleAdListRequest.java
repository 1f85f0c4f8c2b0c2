/*
 * Requests the ads shown with related reading, taking the channel from a string resource and
 * building category, andcategory and kind afresh on each getParams call; the reply goes through
 * AdListParser, which runs AdLoader on each ad.
 */
package com.qualeno.advertisement.request;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.advertisement.R;
import com.qualeno.advertisement.model.ad.AdListEntity;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.StatusBarUtils;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取相关阅读广告
 */
public class RelatedArticleAdListRequest extends ParamRequest<AdListEntity> {
    public RelatedArticleAdListRequest(RequestCallback<AdListEntity> callback) {
        super(callback);
        setCacheTime(600000L);
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> map = new HashMap<>();
        String bannerTypes = "internal_banner,internal_inline,internal_carousel,internal_fullscreen";
        // Outside production the list is extended by seven plain kinds, eleven in all, such as
        // html5 and video.
        if (!StatusBarUtils.isProduction())
            bannerTypes += ",banner,inline,carousel,fullscreen,html5,video,topic";
        // The channel name comes from resources, so it can change without touching this class.
        map.put("channel", ResourceUtils.getString(R.string.ad_relate_article));
        map.put("category", "ownerwscn");
        map.put("andcategory", "android");
        map.put("kind", bannerTypes);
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
