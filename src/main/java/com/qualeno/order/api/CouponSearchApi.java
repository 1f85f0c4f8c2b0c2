/*
 * Searches the user's own coupons, sending unlock_type all plus each Bundle entry, and parses the
 * reply into CouponListEntity.
 */
package com.qualeno.order.api;

import android.os.Bundle;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.order.model.coupon.CouponListEntity;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;

import java.util.HashMap;
import java.util.Map;

public class CouponSearchApi extends ParamRequest<CouponListEntity> {

    public CouponSearchApi(RequestCallback<CouponListEntity> callback, Bundle bundle) {
        super(callback, bundle);
    }

    @Override
    public Map<String, String> getRequestParams() {
        Map<String, String> parameters = new HashMap<>();
        parameters.put("unlock_type","all");
        // putAll runs after the default, so an unlock_type from the Bundle replaces all.
        parameters.putAll(bundleToMap());
        return parameters;
    }

    @Override
    public BulletinParserResult getParser() {
        return new JsonModelParser<>(CouponListEntity.class);
    }

    @Override
    public String getPath() {
        return "apiv1/store/coupon/user/coupons/search";
    }
}
