/*
 * Loads the payable products for one commodity without requiring auth. Commodity id and type go
 * out as parameters, and a reusable pay type is added under certain pay settings.
 * ListResponseParser turns the reply into a list of OrderProductEntity.
 */
package com.qualeno.news.distribution.api;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.helper.utils.StatusBarUtils;
import com.qualeno.news.distribution.model.OrderProductEntity;
import com.qualeno.rpc.ListResponseParser;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderProductsRequest extends ParamRequest<List<OrderProductEntity>> {

    private String commodityId;
    private String commodityType;

    /**
     * Both constructors store the same two fields and clear the auth requirement; this one passes
     * no callback to the base class.
     */
    public OrderProductsRequest(String commodityId, String commodityType) {
        this.commodityId = commodityId;
        this.commodityType = commodityType;
        this.setAuthRequired(false);
    }

    public OrderProductsRequest(RequestCallback<List<OrderProductEntity>> callback, String commodityId, String commodityType) {
        super(callback);
        this.commodityId = commodityId;
        this.commodityType = commodityType;
        this.setAuthRequired(false);
    }

    @Override
    public Map<String, String> getParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("commodity_id", commodityId);
        params.put("commodity_type", commodityType);
        // The pay type is added only when pay is enabled and the app is not domestic; for example,
        // enabled but domestic sends just the two commodity keys.
        if (StatusBarUtils.isPayEnabled() && !StatusBarUtils.isDomestic()) {
            params.put("pay_type","reusable");
        }
        return params;
    }

    @Override
    public BulletinParserResult createParser() {
        return new ListResponseParser(OrderProductEntity.class);
    }

    @Override
    public String getApiPath() {
        return "apiv1/store2/pay/products";
    }
}
