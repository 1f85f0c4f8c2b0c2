package com.qualeno.order.api;

import com.qualeno.order.model.coupon.CouponEntity;
import com.qualeno.order.presenter.CouponPresenter;
import com.qualeno.rpc.RequestCallback;

/**
 * Claims a coupon for the user: CouponPresenter.receiveCoupon under the name the coupon lists call.
 */
public class CouponApi {
    public static void receiveCoupon(CouponEntity coupon, RequestCallback<String> callback) {
        CouponPresenter.receiveCoupon(coupon, callback);
    }
}
