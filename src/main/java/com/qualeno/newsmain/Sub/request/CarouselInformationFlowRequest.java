/*
 * Requests a page of carousel items from the information-flow carousel endpoint and parses it with
 * NewsListParser. Channel, accepted content types and item count are fixed when the request is
 * built, either from defaults or from the Bundle. getParams maps them to query parameters and
 * sends the "global" channel as "vip-global" when the user is a VIP.
 */
package com.qualeno.newsmain.Sub.request;

import android.os.Bundle;
import android.text.TextUtils;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.helper.utils.StatusBarUtils;
import com.qualeno.newsmain.Sub.model.news.NewsListEntity;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;

import java.util.HashMap;
import java.util.Map;

public class CarouselInformationFlowRequest extends ParamRequest<NewsListEntity> {
    /* 新闻类型标识 */
    private String channel = "global";
    /* 接受的新闻模块 */
    private String accept = "";

    /* 本次加载内容数量 */
    private String limit = "5";


    /**
     * Only this constructor turns on response caching, for 5L * 60 * 1000 = 300000 ms. It takes no
     * Bundle, so accept keeps its "" default and buildAcceptTypes never runs.
     */
    public CarouselInformationFlowRequest(RequestCallback<NewsListEntity> requestCallback) {
        super(requestCallback);
        setCacheTime(5L * 60 * 1000);
        setCacheEnabled(true);
    }

    public CarouselInformationFlowRequest(RequestCallback<NewsListEntity> requestCallback, Bundle bundle) {
        super(requestCallback, bundle);
        // "channel" takes precedence over "newsType", and with neither key the channel stays
        // "global". A key that is present with a null value still overwrites the default with
        // null.
        if (bundle.containsKey("channel")) {
            channel = bundle.getString("channel");
        } else if (bundle.containsKey("newsType")) {
            channel = bundle.getString("newsType");
        }
        if (bundle.containsKey("accept")) {
            accept = bundle.getString("accept");
        } else {
            // The accept list is built once, here, so a change in ad-free status after
            // construction does not alter this request.
            accept = buildAcceptTypes();
        }
        if (bundle.containsKey("limit")) {
            limit = bundle.getString("limit");
        }
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> map = new HashMap<>();
        map.put("accept", accept);
        // The cursor is always sent empty, whatever the Bundle holds.
        map.put("cursor", "");
        map.put("limit", limit);
        if (TextUtils.equals("global", channel) && StatusBarUtils.isVip()) {
            map.put("channel", "vip-global");
        } else {
            map.put("channel", channel);
        }
        return map;
    }

    private String buildAcceptTypes() {

        String newsTypes = "article";
        newsTypes += ",ad.internal_banner.inhouse,ad.internal_inline.inhouse,ad.internal_carousel.inhouse";
        // Example: an ad-free user gets
        // "article,ad.internal_banner.inhouse,ad.internal_inline.inhouse,ad.internal_carousel.inhouse".
        // Any other user also gets the further ad types appended below.
        if (!StatusBarUtils.isAdFree()) {
            newsTypes += ",ad.inline.inhouse,ad.video.inhouse";
            newsTypes += ",ad.carousel.inhouse,ad.carousel.plista,ad.banner.inhouse";
            newsTypes += ",ad.inline.plista,ad.banner.plista";
            newsTypes += ",ad.topic.inhouse,ad.inline.tanx";
        }

        return newsTypes;
    }


    @Override
    public BulletinParserResult getParser() {
        return new NewsListParser();
    }

    @Override
    public String getUrl() {
        return "apiv1/content/carousel/information-flow";
    }
}
