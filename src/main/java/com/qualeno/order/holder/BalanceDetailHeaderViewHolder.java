/*
 * Shows a month heading for a group of balance records by formatting the entity's created_at with
 * DateUtils.formatMonth into the row's text.
 */
package com.qualeno.order.holder;

import android.content.Context;
import android.widget.TextView;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.order.R;
import com.qualeno.order.coupon.DateUtils;
import com.qualeno.order.model.BalanceDetailEntity;

public class BalanceDetailHeaderViewHolder extends BaseRecycleViewHolder<BalanceDetailEntity> {


    public BalanceDetailHeaderViewHolder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.order_recycler_item_header;
    }


    @Override
    public void bind(BalanceDetailEntity dataBean) {
        // A null entity leaves the recycled row's previous text in place.
        if (dataBean ==null) return;

        // The layout's root view must be a TextView, or this cast throws.
        TextView header = (TextView) itemContentView;
        header.setText(DateUtils.formatMonth(dataBean.created_at));
    }
}
