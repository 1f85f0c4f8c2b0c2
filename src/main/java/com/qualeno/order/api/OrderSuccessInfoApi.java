/*
 * Fetches the success information for a finished order by its number and parses it into
 * OrderSuccessInfoEntity.
 */
package com.qualeno.order.api;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.order.model.OrderSuccessInfoEntity;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;

import java.util.HashMap;
import java.util.Map;

public class OrderSuccessInfoApi extends ParamRequest {
    private String orderNo;

    public OrderSuccessInfoApi(RequestCallback<OrderSuccessInfoEntity> callback, String orderNo) {
        super(callback);
        this.orderNo = orderNo;
    }

    @Override
    public Map<String, String> getRequestParams() {
        // Only order_no is sent; a null orderNo goes into the map as null.
        Map<String, String> parameters = new HashMap<>();
        parameters.put("order_no", orderNo);
        return parameters;
    }

    @Override
    public BulletinParserResult getParser() {
        return new JsonModelParser<>(OrderSuccessInfoEntity.class);
    }

    @Override
    public String getPath() {
        return "apiv1/store2/pay/order/success_info";
    }
}
