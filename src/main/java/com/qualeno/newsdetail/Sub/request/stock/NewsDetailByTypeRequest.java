/*
 * Loads a NewsDetailEntity from a path built from the Bundle's type and nid under
 * StockDetailUrls.DETAIL_API_PATH. It sends the extract and theme parameters used by the plain
 * article detail request.
 */
package com.qualeno.newsdetail.Sub.request.stock;

import android.os.Bundle;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.global.model.news.NewsDetailEntity;
import com.qualeno.newsdetail.Main.StockDetailUrls;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.ParamRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Api: 根据TYPE获取详情
 */
public class NewsDetailByTypeRequest extends ParamRequest<NewsDetailEntity> {


    private String articleId;

    private String type;

    public NewsDetailByTypeRequest(Bundle args) {
        super(args);
        articleId = args.getString("nid");
        type = args.getString("type");
    }

    @Override
    public String getUrl() {
        // Type and id are joined as "type/nid"; this code adds no slash between DETAIL_API_PATH
        // and type.
        return StockDetailUrls.DETAIL_API_PATH + type + "/" + articleId;
    }

    @Override
    public Map<String, String> getParams() {
        HashMap<String, String> map = new HashMap<>();
        map.put("extract", "1");
        map.put("accept_theme","theme,premium-theme");
        return map;
    }

    @Override
    public BulletinParserResult getParser() {
        return new JsonModelParser(NewsDetailEntity.class);
    }
}
