/*
 * Binds BalanceDepositActivity's number keyboard and amount text and routes two debouncing clicks:
 * the amount text calls showPasswordView and depositBtn calls deposit. Both clicked views are kept
 * here so unbind can remove their listeners after the activity fields are cleared. Binding fails
 * if an id is missing or has the wrong type, and unbind throws on a second call.
 */
package com.qualeno.order.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualeno.order.R;
import com.qualeno.order.widget.NumberKeyboardView;

public class BalanceDepositActivity_ViewBinding implements Unbinder {
  private BalanceDepositActivity target;

  private View depositAmountView;

  private View depositBtnView;

  public BalanceDepositActivity_ViewBinding(BalanceDepositActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BalanceDepositActivity_ViewBinding(final BalanceDepositActivity target, View source) {
    this.target = target;

    View view;
    target.depositPassword = Utils.findRequiredViewAsType(source, R.id.depositPassword, "field 'depositPassword'", NumberKeyboardView.class);
    // One lookup serves both the depositAmount field and its click listener; castView then checks
    // that it is a TextView.
    view = Utils.findRequiredView(source, R.id.depositAmount, "field 'depositAmount' and method 'showPasswordView'");
    target.depositAmount = Utils.castView(view, R.id.depositAmount, "field 'depositAmount'", TextView.class);
    depositAmountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPasswordView();
      }
    });
    // depositBtn has no activity field, so this binding holds the only reference to it.
    view = Utils.findRequiredView(source, R.id.depositBtn, "method 'deposit'");
    depositBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deposit();
      }
    });
  }

  @Override
  public void unbind() {
    BalanceDepositActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.depositPassword = null;
    target.depositAmount = null;

    // Both listeners are removed before the view references are dropped.
    depositAmountView.setOnClickListener(null);
    depositAmountView = null;
    depositBtnView.setOnClickListener(null);
    depositBtnView = null;
  }
}
