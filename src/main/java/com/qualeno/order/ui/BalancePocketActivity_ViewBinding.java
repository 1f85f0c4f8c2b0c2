/*
 * Connects BalancePocketActivity's annotated fields and click handlers to its layout. The
 * constructor looks up each required view by id, assigns the six fields and routes clicks on the
 * charge and deposit buttons through debouncing listeners to charge and deposit. Those two buttons
 * are kept only here, so that unbind can detach their listeners. unbind then clears every bound
 * field and may run only once.
 */
package com.qualeno.order.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualeno.baseui.customView.IconView;
import com.qualeno.order.R;

public class BalancePocketActivity_ViewBinding implements Unbinder {
  private BalancePocketActivity activity;

  private View chargeView;

  private View depositView;

  public BalancePocketActivity_ViewBinding(BalancePocketActivity activity) {
    // Without an explicit source, views are looked up from the window's decor view, so the content
    // view must already be set.
    this(activity, activity.getWindow().getDecorView());
  }

  public BalancePocketActivity_ViewBinding(BalancePocketActivity activity, View source) {
    this.activity = activity;

    View view;
    activity.topAmount = Utils.findRequiredViewAsType(source, R.id.topAmount, "field 'topAmount'", TextView.class);
    activity.stickyText = Utils.findRequiredViewAsType(source, R.id.stickyText, "field 'stickyText'", TextView.class);
    activity.topRuleAmount = Utils.findRequiredViewAsType(source, R.id.topRuleAmount, "field 'topRuleAmount'", TextView.class);
    activity.topRuleIcon = Utils.findRequiredViewAsType(source, R.id.topRuleIcon, "field 'topRuleIcon'", IconView.class);
    activity.topRule = Utils.findRequiredViewAsType(source, R.id.topRule, "field 'topRule'", TextView.class);
    // middleLayout is bound as a plain View, so no typed cast is needed.
    activity.middleLayout = Utils.findRequiredView(source, R.id.middleLayout, "field 'middleLayout'");
    view = Utils.findRequiredView(source, R.id.topCharge, "method 'charge'");
    chargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.charge();
      }
    });
    view = Utils.findRequiredView(source, R.id.topDeposit, "method 'deposit'");
    depositView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.deposit();
      }
    });
  }

  @Override
  public void unbind() {
    BalancePocketActivity activity = this.activity;
    // A second unbind finds the activity reference already null and throws.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.topAmount = null;
    activity.stickyText = null;
    activity.topRuleAmount = null;
    activity.topRuleIcon = null;
    activity.topRule = null;
    activity.middleLayout = null;

    // Detaching the listeners drops their captured references to the activity before the stored
    // views are cleared.
    chargeView.setOnClickListener(null);
    chargeView = null;
    depositView.setOnClickListener(null);
    depositView = null;
  }
}
