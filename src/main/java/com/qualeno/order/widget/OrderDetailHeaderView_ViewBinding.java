/*
 * Connects the views of an OrderDetailHeaderView layout to that view's fields and later releases
 * them. The constructor looks up each id under source and stores the result in the matching target
 * field. unbind nulls the same fields, so the binder and the target no longer hold those view
 * references.
 */
package com.qualeno.order.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.order.R;
import com.qualeno.order.widget.ordertop.OrderAddAddressView;

public class OrderDetailHeaderView_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null marks the bindings as already cleared.
     */
    private OrderDetailHeaderView target;

    public OrderDetailHeaderView_ViewBinding(OrderDetailHeaderView target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field, when an id is absent from source or its
        // view has another type. The layout must therefore contain all eight ids with matching
        // types.
        target.orderExpressNoTv = Utils.findRequiredViewAsType(source, R.id.orderExpressNoTv, "field 'orderExpressNoTv'", TextView.class);
        target.orderExpressCompanyTv = Utils.findRequiredViewAsType(source, R.id.orderExpressCompanyTv, "field 'orderExpressCompanyTv'", TextView.class);
        target.orderStatusTv = Utils.findRequiredViewAsType(source, R.id.orderStatusTv, "field 'orderStatusTv'", TextView.class);
        target.noExpress = Utils.findRequiredViewAsType(source, R.id.noExpress, "field 'noExpress'", TextView.class);
        target.orderExpressLayout = Utils.findRequiredViewAsType(source, R.id.orderExpressLayout, "field 'orderExpressLayout'", RelativeLayout.class);
        target.expressStatusLayout = Utils.findRequiredViewAsType(source, R.id.expressStatusLayout, "field 'expressStatusLayout'", LinearLayout.class);
        target.detailAddress = Utils.findRequiredViewAsType(source, R.id.detailAddress, "field 'detailAddress'", OrderAddAddressView.class);
        target.detailContact = Utils.findRequiredViewAsType(source, R.id.detailContact, "field 'detailContact'", OrderContactView.class);
    }

    @Override
    public void unbind() {
        OrderDetailHeaderView target = this.target;
        // A second unbind call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the binder itself keeps no reference to the view.
        this.target = null;

        target.orderExpressNoTv = null;
        target.orderExpressCompanyTv = null;
        target.orderStatusTv = null;
        target.noExpress = null;
        target.orderExpressLayout = null;
        target.expressStatusLayout = null;
        target.detailAddress = null;
        target.detailContact = null;
    }
}
