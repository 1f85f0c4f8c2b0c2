/*
 * Fetches the article list at the advance_reading endpoint, paging only by cursor, and parses it
 * into ArticleListEntity.
 */
package com.qualeno.member.api;

import android.os.Bundle;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.member.model.ArticleListEntity;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.ParamRequest;

import java.util.HashMap;
import java.util.Map;

public class ArticleRequest extends ParamRequest<ArticleListEntity> {

    private String cursor;

    /**
     * No callback is passed here; the whole Bundle goes to the superclass.
     */
    public ArticleRequest(Bundle params) {
        super(params);
        // A missing cursor defaults to the empty string, which is still sent as the cursor
        // parameter.
        cursor = params.getString("cursor", "");
    }

    @Override
    public Map<String, String> buildParams() {
        Map<String, String> map = new HashMap<>();
        map.put("cursor", cursor);
        return map;
    }

    @Override
    public BulletinParserResult getResponseParser() {
        return new JsonModelParser(ArticleListEntity.class);
    }

    @Override
    public String buildUrl() {
        return "apiv1/vipv2/advance_reading";
    }

}
