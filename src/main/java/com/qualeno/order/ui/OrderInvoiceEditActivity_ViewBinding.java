/*
 * Binds an OrderInvoiceEditActivity to its layout. The constructor looks up four required views
 * and stores them in the activity's fields. It also attaches a debounced click handler that calls
 * the activity's sure method, and unbind reverses all of it. The layout must be set before
 * binding, because a required view that is absent makes the lookup throw, and unbind may run only
 * once per binding.
 */
package com.qualeno.order.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualeno.order.OrderResource;
import com.qualeno.order.widget.ordertop.OrderAddAddressView;

public class OrderInvoiceEditActivity_ViewBinding implements Unbinder {
    private OrderInvoiceEditActivity target;

    private View invoiceSureView;

    @UiThread
    public OrderInvoiceEditActivity_ViewBinding(OrderInvoiceEditActivity target) {
        // Searches from the window's decor view, so the activity's content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderInvoiceEditActivity_ViewBinding(final OrderInvoiceEditActivity target, View source) {
        this.target = target;

        View view;
        target.invoiceAddress = Utils.findRequiredViewAsType(source, OrderResource.Id.invoiceAddress, "field 'invoiceAddress'", OrderAddAddressView.class);
        target.invoiceTitle = Utils.findRequiredViewAsType(source, OrderResource.Id.invoiceTitle, "field 'invoiceTitle'", EditText.class);
        target.invoiceCode = Utils.findRequiredViewAsType(source, OrderResource.Id.invoiceCode, "field 'invoiceCode'", EditText.class);
        target.invoiceAmount = Utils.findRequiredViewAsType(source, OrderResource.Id.invoiceAmount, "field 'invoiceAmount'", TextView.class);
        // The view is also kept in invoiceSureView so unbind can detach its listener later; the
        // string names the method in the error message if the view is missing.
        view = Utils.findRequiredView(source, OrderResource.Id.invoiceSure, "method 'sure'");
        invoiceSureView = view;
        // ButterKnife's debouncing listener ignores clicks that come before the first one has been
        // handled, so a quick double tap calls sure once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.sure();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderInvoiceEditActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes a second unbind fail at the check above.
        this.target = null;

        target.invoiceAddress = null;
        target.invoiceTitle = null;
        target.invoiceCode = null;
        target.invoiceAmount = null;

        invoiceSureView.setOnClickListener(null);
        invoiceSureView = null;
    }
}
