/*
 * Loads one order's details using the order number and type from the Bundle, and parses the reply
 * into OrderDetailEntity.
 */
package com.qualeno.order.api;

import android.os.Bundle;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.order.model.OrderDetailEntity;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 订单详情页接口
 */
public class OrderDetailRequest extends ParamRequest<OrderDetailEntity> {
    private String orderNo;
    private String orderType;

    public OrderDetailRequest(RequestCallback<OrderDetailEntity> callback, Bundle bundle) {
        super(callback, bundle);
        setCacheTime(-1702967296L);
        // getString without a default gives null for a missing key.
        orderNo = bundle.getString("order_no");
        orderType = bundle.getString("order_type");
    }

    @Override
    public BulletinParserResult getParser() {
        return new JsonModelParser<>(OrderDetailEntity.class);
    }

    @Override
    public Map<String, String> getRequestParams() {
        // Only these two keys are sent; a null value from the Bundle goes into the map as null.
        Map<String, String> result = new HashMap<>();
        result.put("order_type", orderType);
        result.put("order_no", orderNo);
        return result;
    }

    @Override
    public String getPath() {
        return "apiv1/store2/pay/order";
    }
}
