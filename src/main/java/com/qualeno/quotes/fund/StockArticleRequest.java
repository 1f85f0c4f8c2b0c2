/*
 * Fetches one page of a stock's articles from a fixed path. It copies symbol, type, cursor and
 * limit from the bundle into the query and parses the JSON answer into a StockArticleListEntity.
 */
package com.qualeno.quotes.fund;

import android.os.Bundle;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.quotes.model.StockArticleListEntity;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * A cursor page of one stock's articles of a type (bundle: symbol, type, cursor, limit), beside the
 * stock article detail (apiv1/finfo/stock/detail/).
 */
public class StockArticleRequest extends ParamRequest<StockArticleListEntity> {

    public StockArticleRequest(RequestCallback<StockArticleListEntity> callback, Bundle bundle) {
        super(callback, bundle);
    }

    @Override
    public String getPath() {
        return "apiv1/finfo/stock/list";
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("symbol", bundle.getString("symbol"));
        params.put("type", bundle.getString("type"));
        // The cursor is passed as read, so a request without a cursor key puts null under cursor;
        // limit falls back to 0 when its key is absent.
        params.put("cursor", bundle.getString("cursor"));
        params.put("limit", String.valueOf(bundle.getInt("limit")));
        return params;
    }

    @Override
    public BulletinParserResult getResponseParser() {
        return new JsonModelParser<>(StockArticleListEntity.class);
    }
}
