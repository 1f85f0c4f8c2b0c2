/*
 * Fetches one page of the user's order history using a limit and a cursor from the Bundle, and
 * parses the reply into MyOrderListEntity.
 */
package com.qualeno.order.api;

import android.os.Bundle;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.order.model.MyOrderListEntity;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;

import java.util.HashMap;
import java.util.Map;

public class MyOrderListRequest extends ParamRequest<MyOrderListEntity> {
    int limit;
    String cursor;

    public MyOrderListRequest(RequestCallback<MyOrderListEntity> callback, Bundle bundle) {
        // Only the callback reaches the base class; the Bundle is read here for limit and cursor
        // and is not passed on.
        super(callback);
        setCacheTime(-1702967296L);
        // The defaults are 20 rows and an empty cursor.
        limit = bundle.getInt("limit", 20);
        cursor = bundle.getString("cursor", "");
    }

    @Override
    public Map<String, String> getRequestParams() {
        Map<String, String> params = new HashMap<>();
        params.put("limit", String.valueOf(limit));
        params.put("cursor", cursor);
        return params;
    }

    @Override
    public BulletinParserResult getParser() {
        return new JsonModelParser<>(MyOrderListEntity.class);
    }

    @Override
    public String getPath() {
        return "apiv1/store2/pay/historyorders";
    }
}
