/*
 * Lists the purchasable products for a commodity id and type, and parses a list reply into
 * OrderProductEntity items. Both constructors clear the token requirement; only one of them also
 * takes a callback.
 */
package com.qualeno.order.api;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.helper.utils.StatusBarUtils;
import com.qualeno.order.model.OrderProductEntity;
import com.qualeno.rpc.ListResponseParser;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * /apiv1/store2/pay/products
 */
public class OrderProductsRequest extends ParamRequest<List<OrderProductEntity>> {
    private String commodityId;
    private String commodityType;

    public OrderProductsRequest(String commodityId, String commodityType) {
        this.commodityId = commodityId;
        this.commodityType = commodityType;
        setNeedToken(false);
    }

    public OrderProductsRequest(RequestCallback<List<OrderProductEntity>> callback, String commodityId, String commodityType) {
        super(callback);
        this.commodityId = commodityId;
        this.commodityType = commodityType;
        setNeedToken(false);
    }

    @Override
    public Map<String, String> getRequestParams() {
        HashMap<String, String> result = new HashMap<>();
        result.put("commodity_id", commodityId);
        result.put("commodity_type", commodityType);
        // pay_type reusable is added when the device qualifies for reusable pay and is not
        // excluded, or when reusable pay is forced, so forcing wins over exclusion. In every other
        // case no pay_type key is sent.
        if ((StatusBarUtils.isReusablePayDevice() && !StatusBarUtils.isReusablePayExcluded()) || StatusBarUtils.isReusablePayForced()) {
            result.put("pay_type", "reusable");
        }
        return result;
    }

    @Override
    public BulletinParserResult getParser() {
        // A list parser is used because the result type is a List of entities.
        return new ListResponseParser<>(OrderProductEntity.class);
    }

    @Override
    public String getPath() {
        return "apiv1/store2/pay/products";
    }
}
