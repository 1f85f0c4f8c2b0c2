/*
 * Lists score-mall products by forwarding every entry of the request Bundle as a query parameter,
 * then parses the reply into IntegralListEntity.
 */
package com.qualeno.member.api;

import android.os.Bundle;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.member.model.integral.IntegralListEntity;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;

import java.util.HashMap;
import java.util.Map;

public class IntegralProductListRequest extends ParamRequest<IntegralListEntity> {
    public IntegralProductListRequest(RequestCallback<IntegralListEntity> callback, Bundle params) {
        super(callback, params);
    }

    @Override
    public Map<String, String> buildParams() {
        Map<String, String> params = new HashMap<>();
        for (String key : bundle.keySet()) {
            // Each value is turned into text with String.valueOf, so an int 2 becomes "2" and a
            // null value becomes "null"; keys pass through unchanged.
            params.put(key, String.valueOf(bundle.get(key)));
        }

        return params;
    }

    @Override
    public BulletinParserResult getResponseParser() {
        return new JsonModelParser(IntegralListEntity.class);
    }

    @Override
    public String buildUrl() {
        return "apiv1/store2/score_mall/product_list";
    }
}
