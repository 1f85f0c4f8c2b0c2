/*
 * Assigns each of the sixteen view fields of OrderDetailFooterView from the child with the
 * matching id under the source view. Utils.findRequiredViewAsType throws if a view is missing or
 * has the wrong type. Unlike the coupon binding, it attaches no click listeners, so unbind only
 * nulls the fields and may run once.
 */
package com.qualeno.order.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.baseui.customView.IconView;
import com.qualeno.order.R;

public class OrderDetailFooterView_ViewBinding implements Unbinder {
    private OrderDetailFooterView target;

    /**
     * Only the two-argument form exists, so the root to search must be passed explicitly.
     * OrderDetailFooterView passes its inflated root through ButterKnife.bind.
     */
    public OrderDetailFooterView_ViewBinding(OrderDetailFooterView target, View source) {
        this.target = target;

        target.orderIdTv = Utils.findRequiredViewAsType(source, R.id.orderIdTv, "field 'orderIdTv'", TextView.class);
        target.orderTimeTv = Utils.findRequiredViewAsType(source, R.id.orderTimeTv, "field 'orderTimeTv'", TextView.class);
        target.orderNameTv = Utils.findRequiredViewAsType(source, R.id.orderNameTv, "field 'orderNameTv'", TextView.class);
        target.orderPhoneTv = Utils.findRequiredViewAsType(source, R.id.orderPhoneTv, "field 'orderPhoneTv'", TextView.class);
        target.orderAddressTv = Utils.findRequiredViewAsType(source, R.id.orderAddressTv, "field 'orderAddressTv'", TextView.class);
        target.orderAddressLayout = Utils.findRequiredViewAsType(source, R.id.orderAddressLayout, "field 'orderAddressLayout'", RelativeLayout.class);
        target.detailPayWay = Utils.findRequiredViewAsType(source, R.id.detailPayWay, "field 'detailPayWay'", TextView.class);
        target.orderMoneyTv = Utils.findRequiredViewAsType(source, R.id.orderMoneyTv, "field 'orderMoneyTv'", IconView.class);
        target.orderYouhuiTv = Utils.findRequiredViewAsType(source, R.id.orderYouhuiTv, "field 'orderYouhuiTv'", IconView.class);
        target.orderXiaojiTv = Utils.findRequiredViewAsType(source, R.id.orderXiaojiTv, "field 'orderXiaojiTv'", IconView.class);
        target.orderWechatTv = Utils.findRequiredViewAsType(source, R.id.orderWechatTv, "field 'orderWechatTv'", TextView.class);
        target.orderMoneyAmountTv = Utils.findRequiredViewAsType(source, R.id.orderMoneyAmountTv, "field 'orderMoneyAmountTv'", IconView.class);
        // discountLayout is declared as a plain View, so no type check or cast is needed.
        target.discountLayout = Utils.findRequiredView(source, R.id.discountLayout, "field 'discountLayout'");
        target.discountInfo = Utils.findRequiredViewAsType(source, R.id.discountInfo, "field 'discountInfo'", LinearLayout.class);
        target.XJLayout = Utils.findRequiredViewAsType(source, R.id.XJLayout, "field 'XJLayout'", LinearLayout.class);
        target.YHLayout = Utils.findRequiredViewAsType(source, R.id.YHLayout, "field 'YHLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        OrderDetailFooterView target = this.target;
        // A second unbind throws, because the target reference is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field lets the footer drop its view references once bindings are released.
        target.orderIdTv = null;
        target.orderTimeTv = null;
        target.orderNameTv = null;
        target.orderPhoneTv = null;
        target.orderAddressTv = null;
        target.orderAddressLayout = null;
        target.detailPayWay = null;
        target.orderMoneyTv = null;
        target.orderYouhuiTv = null;
        target.orderXiaojiTv = null;
        target.orderWechatTv = null;
        target.orderMoneyAmountTv = null;
        target.discountLayout = null;
        target.discountInfo = null;
        target.XJLayout = null;
        target.YHLayout = null;
    }
}
