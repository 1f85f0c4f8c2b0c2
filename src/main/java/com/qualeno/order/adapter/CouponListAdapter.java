/*
 * Shows coupons and puts one sticky header above the invalid ones. Each row binds a
 * CouponInfoEntity wrapping a CouponEntity. The row's sure button claims a receivable coupon
 * through CouponApi and forwards the click of a usable one through dispatchViewClick. For status
 * "5" it shows a toast instead. getHeaderId gives 1 for invalid coupons and -1 for all other rows,
 * so only invalid coupons are grouped under the header.
 */
package com.qualeno.order.adapter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.ToastUtils;
import com.qualeno.order.R;
import com.qualeno.order.api.CouponApi;
import com.qualeno.order.holder.CouponListHolder;
import com.qualeno.order.holder.CouponListInvalidHeaderHolder;
import com.qualeno.order.model.coupon.CouponEntity;
import com.qualeno.order.model.coupon.CouponInfoEntity;
import com.qualeno.rpc.RequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Used 展示优惠券列表
 */
public class CouponListAdapter extends HeaderFooterAdapter implements com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter {

    public CouponListAdapter(Bundle cache) {
    }

    public CouponListHolder createCouponHolder(ViewGroup parent, int type) {
        return new CouponListHolder(parent.getContext());
    }

    public void bindCouponHolder(CouponListHolder holder, int position) {
        // The wrapper and its coupon are captured at bind time, so the click acts on the objects
        // bound to this holder, not on a position looked up later.
        CouponInfoEntity couponHeaderWrapper = (CouponInfoEntity) getRawItem(position);
        CouponEntity couponEntity = couponHeaderWrapper.coupon;
        holder.bind(couponHeaderWrapper);
        holder.sureButton.setOnClickListener(v -> onCouponClick(couponEntity, couponHeaderWrapper, holder, v));
    }

    /**
     * The checks run in order: receivable first, then usable, then status "5". A coupon matching
     * none of them does nothing on click.
     */
    private void onCouponClick(CouponEntity couponEntity, CouponInfoEntity couponInfoEntity, CouponListHolder holder, View v) {
        if (couponEntity.isReceivable()) {
            CouponApi.receiveCoupon(couponEntity, new RequestCallback<String>() {
                @Override
                public void onResponse(String result, boolean isCache) {
                    // The coupon is marked received before parsing, so it shows as received after
                    // notifyDataChanged even when the response is not valid JSON. optString gives
                    // an empty string when "id" is absent, and that value overwrites the wrapper's
                    // id.
                    couponEntity.setReceived();
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String id = jsonObject.optString("id");
                        couponInfoEntity.id = id;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    notifyDataChanged();
                }

                // A failed claim leaves the coupon unchanged and shows nothing.
                @Override
                public void onErrorResponse(int code, String msg) {
                }
            });
        } else if (couponEntity.isUsable()) {
            dispatchViewClick(holder.sureButton, holder);
        } else if (TextUtils.equals(couponEntity.status, "5")) {
            ToastUtils.show(ResourceUtils.getString(R.string.order_not_in_the_time));
        }
    }

    @Override
    public long getHeaderId(int i) {
        Object item = getItem(i);
        if (item == null) {
            return -1;
        }
        if (!(item instanceof CouponInfoEntity)) {
            return -1;
        }
        // For example, rows valid, invalid, invalid give ids -1, 1, 1: the first row gets no
        // header and the last two share one header.
        boolean invalid = !((CouponInfoEntity) item).coupon.valid();
        if (invalid) {
            return 1;
        }
        return -1;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createCouponHolder(parent, viewType);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCouponHolder((CouponListHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int position) {
        return createInvalidHeaderHolder(parent, position);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder seticker, int position) {
        bindInvalidHeaderHolder((CouponListInvalidHeaderHolder) seticker, position);
    }

    public CouponListInvalidHeaderHolder createInvalidHeaderHolder(ViewGroup parent, int viewType) {
        return new CouponListInvalidHeaderHolder(parent.getContext());
    }

    /**
     * The header has fixed content, so nothing is bound per position.
     */
    public void bindInvalidHeaderHolder(CouponListInvalidHeaderHolder holder, int position) {
    }
}
