/*
 * Finds the price label and the subscribe button in the inflated bar, assigns them to the
 * PremiumBottomView fields, and nulls them again on unbind.
 */
package com.qualeno.theme.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.theme.R;

public class PremiumBottomView_ViewBinding implements Unbinder {
  private PremiumBottomView target;

  @UiThread
  public PremiumBottomView_ViewBinding(PremiumBottomView target) {
    // Uses the view as its own lookup root.
    this(target, target);
  }

  @UiThread
  public PremiumBottomView_ViewBinding(PremiumBottomView target, View source) {
    this.target = target;

    target.priceTv = Utils.findRequiredViewAsType(source, R.id.priceTv, "field 'priceTv'", TextView.class);
    target.subTv = Utils.findRequiredViewAsType(source, R.id.subTv, "field 'subTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PremiumBottomView target = this.target;
    // Clearing target first makes any later unbind throw instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.priceTv = null;
    target.subTv = null;
  }
}
