/*
 * Builds the request for product tags: it sends prodCode as "prod_code" to the "market/tag" path
 * and parses the reply with a MarketTagParser for the same codes.
 */
package com.qualeno.quotes.fund;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.quotes.ServerUrls;
import com.qualeno.quotes.model.QuotesGroupMapEntity;
import com.qualeno.rpc.ParamRequest;

public class MarketTagRequest extends ParamRequest<QuotesGroupMapEntity> {
    //使用逗号连接
    public static final String KEY_PROD_CODE = "key_prod_code";
    private String prodCode;

    public MarketTagRequest(Bundle params) {
        super(params);
        if (params != null) {
            // A missing key or null bundle leaves an empty code string, for which the parser
            // returns an empty map.
            prodCode = params.getString(KEY_PROD_CODE, "");
        } else {
            prodCode = "";
        }
    }

    @Override
    public String getRequestUrl() {
        return ServerUrls.getDdcBaseUrl() + "market/tag";
    }

    @Override
    public Map<String, String> getRequestParams() {
        Map<String, String> param = new HashMap<>();
        param.put("prod_code", prodCode);
        return param;
    }

    @Override
    public BulletinParserResult getResponseParser() {
        // The same codes go to the parser, so the map keys match the codes requested.
        return new MarketTagParser(prodCode);
    }
}
