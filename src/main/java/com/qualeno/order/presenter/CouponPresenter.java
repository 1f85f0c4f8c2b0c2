/*
 * Loads coupon lists through three request types that share one lazily created list entity and one
 * argument bundle, and claims a coupon by its number. Each load copies the arguments into a new
 * bundle, adds paging values, and lets ListResponseCallback merge the page into the shared entity
 * and notify the CouponInfoView; a refresh clears the entity first. The selectable-coupons load
 * also marks the coupon whose id arrived as "coupon_select_id". receiveCoupon is static: it
 * reports to a callback supplied by the caller, then shows a toast, posts COUPON_RECEIVED and
 * records the claim.
 */
package com.qualeno.order.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.obvilin.observer.LiveDataBus;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.global.api.ListResponseCallback;
import com.qualeno.global.preferences.ReadTimeReporter;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.event.EventKeys;
import com.qualeno.helper.utils.ToastUtils;
import com.qualeno.order.R;
import com.qualeno.order.api.CouponListApi;
import com.qualeno.order.api.CouponReceiveApi;
import com.qualeno.order.api.CouponSearchApi;
import com.qualeno.order.model.coupon.CouponEntity;
import com.qualeno.order.model.coupon.CouponInfoEntity;
import com.qualeno.order.model.coupon.CouponListEntity;
import com.qualeno.order.view.CouponInfoView;
import com.qualeno.rpc.RequestCallback;

public class CouponPresenter extends WeakHolder<CouponInfoView> {
    /**
     * All three load methods share this entity, so they share one cursor: each continues from
     * wherever the last load of any kind left it.
     */
    private CouponListEntity coupons;
    private Bundle arguments;
    /**
     * Read once in the constructor; later calls to putArguments do not change it.
     */
    private String selectedCouponId;

    public CouponPresenter(Bundle bundle) {
        // A null bundle is replaced by an empty one, so putArguments and the loads can copy from
        // arguments without a null check.
        this.arguments = bundle != null ? bundle : new Bundle();
        if (arguments != null) {
            selectedCouponId = arguments.getString("coupon_select_id");
        }
    }

    /**
     * Merges keys into the stored arguments, overwriting keys that already exist; later loads see
     * them because each one copies arguments afresh.
     */
    public void putArguments(Bundle bundle) {
        arguments.putAll(bundle);
    }

    public void loadCoupons(boolean refresh) {
        if (coupons == null) {
            coupons = new CouponListEntity();
        }
        if (refresh) {
            coupons.clear();
        }
        // Working on a copy keeps limit and cursor out of the stored arguments, so they never
        // carry over into another load's request.
        Bundle bundle = new Bundle(arguments);
        bundle.putInt("limit", coupons.getLimit());
        bundle.putString("cursor", coupons.getNextCursor());
        CouponSearchApi couponApi = new CouponSearchApi(new ListResponseCallback<CouponListEntity>(coupons, getReference()), bundle);
        couponApi.start();
    }

    public void loadSelectableCoupons(boolean refresh) {
        if (coupons == null) {
            coupons = new CouponListEntity();
        }
        if (refresh) {
            coupons.clear();
        }
        final Bundle bundle = new Bundle(arguments);
        // No limit is added here, so this request carries only whatever limit the stored arguments
        // hold, if any.
        bundle.putString("cursor", coupons.getNextCursor());
        CouponListApi couponListApi = new CouponListApi(new ListResponseCallback<CouponListEntity>(coupons, getReference()) {
            @Override
            public void onSuccess(CouponListEntity entity, boolean isCache) {
                // At most one coupon is marked: the first whose id equals the preselected id. An
                // empty id or "0" marks none. For example, selectedCouponId "12" with result ids 7
                // and 12 sets select on the second entry and stops.
                if (!TextUtils.isEmpty(selectedCouponId) && !TextUtils.equals("0", selectedCouponId) && entity != null && entity.getResults() != null && !entity.getResults().isEmpty()) {
                    for (CouponInfoEntity couponInfoEntity : entity.getResults()) {
                        if (TextUtils.equals(selectedCouponId, couponInfoEntity.id)) {
                            couponInfoEntity.select = true;
                            break;
                        }
                    }
                }
                // The parent handler runs after the marking, so the view receives entries that are
                // already flagged.
                super.onSuccess(entity, isCache);
            }
        }, bundle);
        couponListApi.start();
    }

    /**
     * Works like loadCoupons but uses CouponListApi and the caller's limit instead of the entity's
     * own limit.
     */
    public void loadCouponsWithLimit(boolean refresh, int limit) {
        if (coupons == null) {
            coupons = new CouponListEntity();
        }
        if (refresh) {
            coupons.clear();
        }
        Bundle bundle = new Bundle(arguments);
        bundle.putInt("limit", limit);
        bundle.putString("cursor", coupons.getNextCursor());
        CouponListApi couponListApi = new CouponListApi(new ListResponseCallback<CouponListEntity>(coupons, getReference()), bundle);
        couponListApi.start();
    }

    public static void receiveCoupon(final CouponEntity coupon, final RequestCallback<String> callback) {
        String couponNo = coupon.coupon_no;
        // An empty coupon number returns at once, and the callback is never invoked.
        if (TextUtils.isEmpty(couponNo)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("coupon_no", couponNo);
        CouponReceiveApi couponReceiveApi = new CouponReceiveApi(new RequestCallback<String>() {
            @Override
            public void onSuccess(String response, boolean isCache) {
                // The callback is optional: the toast, the event and the tracking still run when
                // it is null.
                if (callback != null) {
                    callback.onSuccess(response, isCache);
                }
                ToastUtils.show(ResourceUtils.getString(R.string.order_receive_coupons_success));
                LiveDataBus.getInstance().postUpdate(EventKeys.COUPON_RECEIVED);
                // The tracked label joins name and number with no separator, and the amount
                // becomes text by concatenation with an empty string.
                ReadTimeReporter.trackCouponReceived(coupon.name + couponNo, coupon.amount + "");

            }

            @Override
            public void onFailure(int i, String s) {
                if (callback != null) {
                    callback.onFailure(i, s);
                }

            }
        }, bundle);
        couponReceiveApi.start();
    }
}
