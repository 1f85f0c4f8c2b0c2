/*
 * Requests the ads for an article detail page, with the channel name taken from a string resource
 * and optional article, theme and topic ids read from the bundle once at construction. getParams
 * rebuilds the whole map on each call, and the reply is parsed with AdListParser.
 */
package com.qualeno.advertisement.request;

import android.os.Bundle;
import android.text.TextUtils;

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
 * 获取文章详情广告列表
 */
public class ArticleAdListRequest extends ParamRequest<AdListEntity> {
    private String themeId;
    private String topicId;
    private String articleId;

    public ArticleAdListRequest(RequestCallback<AdListEntity> callback, Bundle bundle) {
        super(callback, bundle);
        setCacheTime(600000L);
        // A missing or null entry falls back to the empty string, so these fields are never null
        // after the constructor and an absent id simply drops out of the query.
        themeId = bundle.getString("theme_id", "");
        topicId = bundle.getString("topic_id", "");
        articleId = bundle.getString("article_id", "");
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> map = new HashMap<>();
        String bannerTypes = "internal_banner,internal_inline,internal_carousel,internal_fullscreen";
        if (!StatusBarUtils.isProduction())
            bannerTypes += ",banner,inline,carousel,fullscreen,html5,video,topic";
        map.put("channel", ResourceUtils.getString(R.string.ad_detail_article));
        map.put("category", "ownerwscn");
        map.put("andcategory", "android");
        map.put("kind", bannerTypes);
        // Each id is sent only when non-empty; for example an article id of 7 with no theme or
        // topic adds just article_id=7 to the fixed parameters.
        if (!TextUtils.isEmpty(articleId))
            map.put("article_id", articleId);
        if (!TextUtils.isEmpty(themeId))
            map.put("theme_id", themeId);
        if (!TextUtils.isEmpty(topicId))
            map.put("topic_id", topicId);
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
