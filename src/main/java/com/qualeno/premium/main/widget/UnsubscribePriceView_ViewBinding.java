/*
 * Connects UnsubscribePriceView's two IconView fields to its inflated layout and releases them
 * again. The constructor looks up each required id in the source view and casts it to IconView.
 * unbind nulls both fields and drops the target; a second unbind throws IllegalStateException.
 */
package com.qualeno.premium.main.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.baseui.customView.IconView;
import com.qualeno.premium.R;

public class UnsubscribePriceView_ViewBinding implements Unbinder {
  private UnsubscribePriceView target;

  @UiThread
  public UnsubscribePriceView_ViewBinding(UnsubscribePriceView target) {
    // The view searches its own children, so its layout must already be inflated.
    this(target, target);
  }

  @UiThread
  public UnsubscribePriceView_ViewBinding(UnsubscribePriceView target, View source) {
    this.target = target;

    target.payPriceTv = Utils.findRequiredViewAsType(source, R.id.payPriceTv, "field 'payPriceTv'", IconView.class);
    target.lastPriceTv = Utils.findRequiredViewAsType(source, R.id.lastPriceTv, "field 'lastPriceTv'", IconView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnsubscribePriceView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.payPriceTv = null;
    target.lastPriceTv = null;
  }
}
