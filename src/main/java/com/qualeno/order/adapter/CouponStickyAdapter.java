/*
 * Shows coupons like a selectable list: every row is drawn as selected, and invalid coupons share
 * one sticky header. The sure button claims a receivable coupon through CouponApi, and after a
 * successful claim it forwards the click as a selection. A usable coupon forwards the click at
 * once. Status "5" shows a toast instead. All forwarding goes through dispatchViewClick and
 * happens only when a clickListener is set. getHeaderId gives 1 for invalid coupons and -1 for all
 * other rows.
 */
package com.qualeno.order.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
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

public class CouponStickyAdapter extends HeaderFooterAdapter implements com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter {

    public CouponListHolder createCouponHolder(ViewGroup parent, int type) {
        return new CouponListHolder(parent.getContext());
    }

    public void bindCouponHolder(CouponListHolder holder, int position) {
        CouponInfoEntity couponHeaderWrapper = (CouponInfoEntity) getRawItem(position);
        // Set before bind so that bind draws the row in its selected state.
        holder.selected = true;
        CouponEntity couponEntity = couponHeaderWrapper.coupon;
        holder.bind(couponHeaderWrapper);
        holder.sureButton.setOnClickListener(v -> onCouponClick(couponEntity, couponHeaderWrapper, holder, v));
    }

    private void onCouponClick(CouponEntity couponEntity, CouponInfoEntity couponInfoEntity, CouponListHolder holder, View v) {
        if (couponEntity.isReceivable()) {
            CouponApi.receiveCoupon(couponEntity, new RequestCallback<String>() {
                @Override
                public void onResponse(String result, boolean isCache) {
                    try {
                        // The response is parsed into a CouponInfoEntity. If parsing throws or
                        // yields null, the old id and user_id are kept, and the coupon is still
                        // marked received below.
                        CouponInfoEntity couponResult = JSON.parseObject(result, CouponInfoEntity.class);
                        if (couponResult != null) {
                            couponInfoEntity.id = couponResult.id;
                            couponInfoEntity.user_id = couponResult.user_id;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // State is updated and the list refreshed before the click is forwarded, so
                    // the listener sees the coupon already marked received.
                    couponEntity.setReceived();
                    notifyDataChanged();
                    // A successful claim goes straight on to a selection, as if the now-usable
                    // coupon had been tapped.
                    if (clickListener != null) {
                        dispatchViewClick(holder.sureButton, holder);
                    }
                }

                // A failed claim changes nothing and forwards no click.
                @Override
                public void onErrorResponse(int code, String msg) {
                }
            });
        } else if (couponEntity.isUsable()) {
            if (clickListener != null) dispatchViewClick(holder.sureButton, holder);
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
        // For example, rows valid, invalid give ids -1, 1: only the second row sits under the
        // header.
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

    public void bindInvalidHeaderHolder(CouponListInvalidHeaderHolder holder, int position) {
    }
}
