/*
 * Requests one page of the main information flow and parses it with NewsListParser. The
 * constructor reads channel, page size, cursor, recommendation page token and action from the
 * Bundle once. getParams turns these into query parameters and rebuilds the accepted content types
 * on every call, from the channel and the current ad-free state. A "global" channel is sent as
 * "vip-global" for VIP users.
 */
package com.qualeno.newsmain.Sub.request;

import android.os.Bundle;
import android.text.TextUtils;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.helper.utils.StatusBarUtils;
import com.qualeno.newsmain.Sub.model.news.NewsListEntity;
import com.qualeno.rpc.ParamRequest;

import java.util.HashMap;
import java.util.Map;

public class InformationFlowRequest extends ParamRequest<NewsListEntity> {
    /*
      新闻类型标识
     */
    private String newsType;

    private String action;


    /* 本次加载内容数量 */
    private int limit;

    /* 游标 */
    private String cursor;

    private String nextPageToken;

    public InformationFlowRequest(Bundle bundle) {
        super(bundle);
        // There is no default here. A missing "newsType" stays null, is sent as the channel value,
        // and matches no named channel in buildAcceptTypes, so only "article" precedes the ad
        // types.
        newsType = bundle.getString("newsType");
        // Defaults when absent: 25 items, an empty cursor, an empty page token and an empty
        // action. All of these parameters are therefore always sent, empty if not given.
        limit = bundle.getInt("limit", 25);
        cursor = bundle.getString("cursor", "");
        nextPageToken = bundle.getString("next_page_token", "");
        action = bundle.getString("action", "");
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> map = new HashMap<>();
        map.put("accept", buildAcceptTypes());
        map.put("cursor", cursor);
        map.put("limit", String.valueOf(limit));
        if (TextUtils.equals("global", newsType) && StatusBarUtils.isVip()) {
            map.put("channel", "vip-global");
        } else {
            map.put("channel", newsType);
        }

        map.put("platform", "wscn-platform");
        // The Bundle key next_page_token is sent under the different name recommend_page_token.
        map.put("recommend_page_token", nextPageToken);

        map.put("action", action);

        return map;
    }

    private String buildAcceptTypes() {

        // Example: channel "recommend" for an ad-free user yields
        // "article,live,ad.internal_banner.inhouse,ad.internal_inline.inhouse,ad.internal_penetrate.inhouse".
        // Channel "global" starts with the longer list of sixteen types instead.
        String newsTypes = "";
        if (TextUtils.equals("global", newsType)) {
            newsTypes += "article" +
                    ",topic" +
                    ",newsroom" +
                    ",newsrooms" +
                    ",live" +
                    ",calendar" +
                    ",audition" +
                    ",hot-themes" +
                    ",wits-home-users" +
                    ",premium-theme" +
                    ",theme" +
                    ",morning-report" +
                    ",calendarv2" +
                    ",vote-interactive" +
                    ",discuss-interactive" +
                    ",recommendation";
        } else if (TextUtils.equals("recommend", newsType)) {
            newsTypes += "article,live";
        } else {
            newsTypes += "article";
        }

        newsTypes += ",ad.internal_banner.inhouse,ad.internal_inline.inhouse,ad.internal_penetrate.inhouse";

        // isAdFree is read on each getParams call, so a change in ad-free state takes effect at
        // the next call on the same object.
        if (!StatusBarUtils.isAdFree()) {
            newsTypes += ",ad.inline.inhouse,ad.video.inhouse";
            newsTypes += ",ad.banner.inhouse";
            newsTypes += ",ad.inline.plista,ad.banner.plista";
            newsTypes += ",ad.banner.tanx";
            newsTypes += ",ad.topic.inhouse,ad.inline.tanx";
            newsTypes += ",ad.inline.plistav2,ad.banner.plistav2";
            newsTypes += ",ad.penetrate.inhouse";

        }

        return newsTypes;
    }

    @Override
    public BulletinParserResult getParser() {
        return new NewsListParser();
    }

    @Override
    public String getUrl() {
        return "apiv1/content/information-flow";
    }
}
