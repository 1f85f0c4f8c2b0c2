/*
 * Attaches PremiumPurchasedFragment's four empty-state views to its root view and clears them on
 * unbind. empty_layout is looked up as a plain View; the other three are cast to their field
 * types. A missing id fails at bind time. unbind nulls all four fields and the target, and throws
 * IllegalStateException if called twice.
 */
package com.qualeno.premium.sub;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.imageloader.WscnImageView;
import com.qualeno.premium.R;

public class PremiumPurchasedFragment_ViewBinding implements Unbinder {
  private PremiumPurchasedFragment target;

  @UiThread
  public PremiumPurchasedFragment_ViewBinding(PremiumPurchasedFragment target, View source) {
    this.target = target;

    target.unLogin_layout = Utils.findRequiredView(source, R.id.empty_layout, "field 'unLogin_layout'");
    target.img_empty = Utils.findRequiredViewAsType(source, R.id.img_empty, "field 'img_empty'", WscnImageView.class);
    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
    target.tv_add_wits = Utils.findRequiredViewAsType(source, R.id.tv_add_wits, "field 'tv_add_wits'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PremiumPurchasedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.unLogin_layout = null;
    target.img_empty = null;
    target.tv_empty = null;
    target.tv_add_wits = null;
  }
}
