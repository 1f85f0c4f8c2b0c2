/*
 * Claims a coupon by sending each entry of the given Bundle as a request parameter to the coupon
 * receive path; getParser is not overridden, so the base class's parser applies.
 */
package com.qualeno.order.api;

import android.os.Bundle;

import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;

import java.util.Map;

public class CouponReceiveApi extends ParamRequest {

    public CouponReceiveApi(RequestCallback callback, Bundle bundle) {
        super(callback, bundle);
    }

    @Override
    public Map<String, String> getRequestParams() {
        return bundleToMap();
    }

    @Override
    public String getPath() {
        return "apiv1/store/coupon/receive";
    }
}
