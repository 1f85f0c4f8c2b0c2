/*
 * Requests the rating of one article. The article id comes from the "nid" argument and is sent as
 * the "ids" query parameter to apiv1/udata/rating/articles. ArticleRatingParser turns the response
 * into an ArticleRatingEntity, or null when there is no "scores_map".
 */
package com.qualeno.newsdetail.Main.comment;

import android.os.Bundle;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.newsdetail.Main.model.ArticleRatingEntity;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;

import java.util.HashMap;
import java.util.Map;

public class ArticleRatingRequest extends ParamRequest<ArticleRatingEntity> {

    private String articleId;

    public ArticleRatingRequest(RequestCallback<ArticleRatingEntity> requestCallback, Bundle arguments) {
        super(requestCallback, arguments);
        articleId = arguments.getString("nid");
        // The cache time is 60 × 1000 = 60000, written as a long literal.
        setCacheTime(60*1000l);
    }

    @Override
    public Map<String, String> getRequestParams() {
        Map<String,String> params=new HashMap<>();
        params.put("ids", articleId);
        return params;
    }

    @Override
    public BulletinParserResult getParser() {
        return new ArticleRatingParser();
    }

    @Override
    public String getUrl() {
        return "apiv1/udata/rating/articles";
    }
}
