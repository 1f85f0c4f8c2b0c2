/*
 * Fetches live-coverage detail for a nid and parses it into NewsLiveDetailEntity. An inner parser
 * also keeps the raw response text on the entity. getUrl embeds the id in the path, and getParams
 * always adds the accepted themes.
 */
package com.qualeno.newsdetail.Sub.request;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.pelviza.network.ParseException;
import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.newsdetail.Sub.model.live.NewsLiveDetailEntity;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Api: 直播类型
 */

public class NewsLiveDetailRequest extends ParamRequest<NewsLiveDetailEntity> {

    private String articleId;

    public NewsLiveDetailRequest(RequestCallback<NewsLiveDetailEntity> callback, Bundle args) {
        super(callback, args);
        articleId = args.getString("nid");
    }

    @Override
    public String getUrl() {
        // For nid "77" this gives "apiv1/content/lives/77".
        return "apiv1/"
                + String.format("content/lives/%s", articleId);
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> map = new HashMap<>();
        map.put("accept_theme", "theme,premium-theme");
        return map;
    }

    @Override
    public BulletinParserResult getParser() {
        return new NewsLiveDetailParser(NewsLiveDetailEntity.class);
    }


    /**
     * Inner class; it passes clazz to its superclass but its own parse always uses fastjson with
     * NewsLiveDetailEntity.
     */
    class NewsLiveDetailParser extends JsonModelParser {

        public NewsLiveDetailParser(Class clazz) {
            super(clazz);
        }

        @Override
        public Object parse(String webContent) throws ParseException {
            NewsLiveDetailEntity entity = JSON.parseObject(webContent,NewsLiveDetailEntity.class);
            // The raw response text is kept on the entity next to the mapped fields.
            entity.webContent = webContent;
            return entity;
        }
    }

}
