/*
 * Fetches an order's result by order number, adding the order type only when one is given, and
 * parses the reply into OrderResultEntity.
 */
package com.qualeno.order.api;

import android.text.TextUtils;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.order.model.OrderResultEntity;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;

import java.util.HashMap;
import java.util.Map;

public class OrderResultApi extends ParamRequest<OrderResultEntity> {
    private String orderNo;
    private String orderType;

    public OrderResultApi(RequestCallback<OrderResultEntity> callback, String orderNo, String orderType) {
        super(callback);
        this.orderNo = orderNo;
        this.orderType = orderType;
    }

    @Override
    public Map<String, String> getRequestParams() {
        HashMap<String, String> result = new HashMap<>();
        result.put("order_no", orderNo);
        // A null or empty orderType sends no order_type key, while order_no is always put, even
        // when it is null.
        if(!TextUtils.isEmpty(orderType)){
            result.put("order_type", orderType);
        }
        return result;
    }

    @Override
    public BulletinParserResult getParser() {
        return new JsonModelParser<>(OrderResultEntity.class);
    }

    @Override
    public String getPath() {
        return "apiv1/store/pay/order";
    }
}
