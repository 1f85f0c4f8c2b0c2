/*
 * Builds the request for one page of saved items and parses the reply into an ArticleListEntity.
 * The constructor reads cursor, type and limit from the Bundle once, and getPath and getParams
 * then use those stored values.
 */
package com.qualeno.messagecenter.sub.like;

import android.os.Bundle;

import com.qualeno.messagecenter.sub.model.collection.article.ArticleListEntity;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;
import com.pelviza.network.parser.BulletinParserResult;

import java.util.HashMap;
import java.util.Map;

public class ArticleListRequest extends ParamRequest<ArticleListEntity> {
    private String cursor;
    private String type;
    private int limit;

    public ArticleListRequest(RequestCallback<ArticleListEntity> callback, Bundle bundle) {
        super(callback, bundle);
        cursor = bundle.getString("cursor");
        type = bundle.getString("type", "articles");
        // With defaults, type "articles" gives the path apiv1/udata/favorite/articles and limit is
        // 20. A missing cursor stays null and goes into the map as a null value.
        limit = bundle.getInt("limit", 20);
    }

    @Override public String getPath() {
        return "apiv1/udata/favorite/" + type;
    }

    @Override public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("cursor", cursor);
        params.put("limit", String.valueOf(limit));
        return params;
    }

    @Override public BulletinParserResult createParser() {
        return new JsonModelParser(ArticleListEntity.class);
    }

}
