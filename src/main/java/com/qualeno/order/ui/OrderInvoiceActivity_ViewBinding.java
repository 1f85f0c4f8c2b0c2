/*
 * Binds OrderInvoiceActivity's three annotated views and its invoiceNext click handler, and clears
 * them again in unbind. The one-argument constructor searches the window's decor view. Each lookup
 * requires the view to exist, and typed lookups also require it to match its type. Clicks go
 * through DebouncingOnClickListener, which drops rapid repeat clicks. unbind may run only once: a
 * second call throws IllegalStateException because target is already null.
 */
package com.qualeno.order.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualeno.order.R;

public class OrderInvoiceActivity_ViewBinding implements Unbinder {
  private OrderInvoiceActivity target;

  private View invoiceNextView;

  public OrderInvoiceActivity_ViewBinding(OrderInvoiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrderInvoiceActivity_ViewBinding(final OrderInvoiceActivity target, View source) {
    this.target = target;

    View view;
    target.invoiceTipsTv = Utils.findRequiredViewAsType(source, R.id.invoiceTips, "field 'invoiceTipsTv'", TextView.class);
    target.invoiceAmountTv = Utils.findRequiredViewAsType(source, R.id.invoiceAmount, "field 'invoiceAmountTv'", TextView.class);
    target.invoiceLayout = Utils.findRequiredView(source, R.id.invoiceLayout, "field 'invoiceLayout'");
    view = Utils.findRequiredView(source, R.id.invoiceNext, "method 'invoiceNext'");
    // The view is kept so unbind can remove its click listener.
    invoiceNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.invoiceNext();
      }
    });
  }

  @Override
  public void unbind() {
    OrderInvoiceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.invoiceTipsTv = null;
    target.invoiceAmountTv = null;
    target.invoiceLayout = null;

    invoiceNextView.setOnClickListener(null);
    invoiceNextView = null;
  }
}
