/*
 * Loads an article's detail into NewsDetailEntity. The path comes from a replaceable format string
 * filled with the nid from the Bundle. The request can also be consumed as an RxJava Observable.
 */
package com.qualeno.newsdetail.Sub.request;

import android.os.Bundle;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.global.model.news.NewsDetailEntity;
import com.qualeno.helper.utils.text.StringFormatUtils;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.ParamRequest;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;

/**
 * Api: 资讯内容
 */
public class NewsDetailDataRequest extends ParamRequest<NewsDetailEntity> {
    private String articleId;
    /**
     * Must contain one %s for the article id; with the default, nid "123" gives
     * "apiv1/content/articles/123".
     */
    private String urlFormat = "content/articles/%s";

    public NewsDetailDataRequest(Bundle args) {
        super(args);
        articleId = args.getString("nid");
    }


    /**
     * Only getUrl reads this, so it must be set before the request is sent to take effect.
     */
    public void setUrlFormat(String urlFormat) {
        this.urlFormat = urlFormat;
    }

    @Override
    public String getUrl() {
        return "apiv1/" +
                StringFormatUtils.format(urlFormat, articleId);
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> map = new HashMap<>();
        // extract=1 and the accepted themes are sent on every call, whatever the Bundle holds.
        map.put("extract", "1");
        map.put("accept_theme", "theme,premium-theme");
        return map;
    }

    /**
     * Exposes the inherited toObservable under a public name for callers that compose Rx streams.
     */
    public Observable<NewsDetailEntity> getObservable() {
        return toObservable();
    }

    @Override
    public BulletinParserResult getParser() {
        return new JsonModelParser(NewsDetailEntity.class);
    }
}
