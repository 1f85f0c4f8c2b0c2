/*
 * Supplies a fixed header row for the coupon list from its own layout; bind ignores the string it
 * gets, so the row shows only what the layout holds.
 */
package com.qualeno.order.holder;

import android.content.Context;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.order.R;

public class CouponListInvalidHeaderHolder extends BaseRecycleViewHolder<String> {

    public CouponListInvalidHeaderHolder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.order_recycler_item_header_coupon;
    }



    @Override
    public void bind(String dataBean) {

    }
}
