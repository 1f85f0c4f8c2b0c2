/*
 * Queries the paid state of a gift order. The order number goes out as the order_no parameter, and
 * the reply is parsed into a GiftOrderEntity.
 */
package com.qualeno.premium.main.request;

import android.os.Bundle;

import com.qualeno.premium.main.model.gift.GiftOrderEntity;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;

import java.util.HashMap;
import java.util.Map;

public class GiftOrderPaidRequest extends ParamRequest<GiftOrderEntity> {
    private String orderNo;

    public GiftOrderPaidRequest(RequestCallback<GiftOrderEntity> callback, Bundle bundle) {
        super(callback, bundle);
        // Either key is accepted: orderNo when present, otherwise order_no. If neither is present,
        // getString returns null and order_no is sent as null.
        this.orderNo = bundle.getString(!bundle.containsKey("orderNo") ? "order_no" : "orderNo");
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> map = new HashMap<>();
        map.put("order_no", orderNo);
        return map;
    }

    @Override
    public com.pelviza.network.parser.BulletinParserResult createParser() {
        return new JsonModelParser<>(GiftOrderEntity.class);
    }

    @Override
    public String getPath() {
        return "apiv1/store2/present/paid";
    }
}
