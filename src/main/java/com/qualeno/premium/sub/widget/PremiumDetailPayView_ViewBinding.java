/*
 * ButterKnife view binding for PremiumDetailPayView. The constructor assigns the title, list and
 * pay button fields. It attaches click listeners that call responseToPay and responseToDetail,
 * keeping those views so unbind can detach the listeners and clear every field.
 */
package com.qualeno.premium.sub.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualeno.premium.R;

public class PremiumDetailPayView_ViewBinding implements Unbinder {
  private PremiumDetailPayView target;

  private View payView;
  private View detailView;

  @UiThread
  public PremiumDetailPayView_ViewBinding(PremiumDetailPayView target) {
    this(target, target);
  }

  @UiThread
  public PremiumDetailPayView_ViewBinding(PremiumDetailPayView target, View source) {
    this.target = target;

    View view;
    target.topicTitle = Utils.findRequiredViewAsType(source, R.id.topic_title, "field 'topicTitle'", TextView.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    // The pay view serves both as the payBtn field and as the click target for responseToPay.
    view = Utils.findRequiredView(source, R.id.pay, "field 'payBtn' and method 'responseToPay'");
    target.payBtn = Utils.castView(view, R.id.pay, "field 'payBtn'", TextView.class);
    payView = view;
    // DebouncingOnClickListener ignores a second click arriving in the same frame, so a quick
    // double tap calls responseToPay once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.responseToPay();
      }
    });
    // The detail view has no field; it is bound only for its click handler.
    view = Utils.findRequiredView(source, R.id.detail, "method 'responseToDetail'");
    detailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.responseToDetail();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PremiumDetailPayView target = this.target;
    // A second unbind throws, because the target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topicTitle = null;
    target.recycleView = null;
    target.payBtn = null;

    // Listeners are removed so the views no longer call back into the unbound target.
    payView.setOnClickListener(null);
    payView = null;
    detailView.setOnClickListener(null);
    detailView = null;
  }
}
