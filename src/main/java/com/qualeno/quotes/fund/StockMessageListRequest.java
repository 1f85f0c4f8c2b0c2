package com.qualeno.quotes.fund;

import android.os.Bundle;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.quotes.ServerUrls;
import com.qualeno.quotes.model.QuotesStockMessageListEntity;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * A page of a Hong Kong or US stock's news or announcements (bundle: symbol, page, type "news" or
 * "announcement"), as a field table.
 */
public class StockMessageListRequest extends ParamRequest<QuotesStockMessageListEntity> {

    public StockMessageListRequest(RequestCallback<QuotesStockMessageListEntity> callback, Bundle bundle) {
        super(callback, bundle);
    }

    @Override
    public String getRequestUrl() {
        return ServerUrls.getDdcBaseUrl() + "info/" + bundle.getString("type");
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("prod_code", bundle.getString("symbol"));
        params.put("page", String.valueOf(bundle.getInt("page")));
        return params;
    }

    @Override
    public BulletinParserResult getResponseParser() {
        return new StockMessageListParser();
    }
}
