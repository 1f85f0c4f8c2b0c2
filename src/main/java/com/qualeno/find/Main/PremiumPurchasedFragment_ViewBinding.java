/*
 * Attaches the four view fields of PremiumPurchasedFragment from an inflated layout and detaches
 * them again in unbind.
 */
package com.qualeno.find.Main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.find.AppResources;
import com.qualeno.imageloader.WscnImageView;

public class PremiumPurchasedFragment_ViewBinding implements Unbinder {
  private PremiumPurchasedFragment target;

  @UiThread
  public PremiumPurchasedFragment_ViewBinding(PremiumPurchasedFragment target, View source) {
    this.target = target;

    // Each lookup is required: ButterKnife's Utils throws IllegalStateException naming the field
    // if the ID is absent or, for the typed lookups, if the view is of the wrong class.
    target.unLogin_layout = Utils.findRequiredView(source, AppResources.identifier.empty_layout, "field 'unLogin_layout'");
    target.img_empty = Utils.findRequiredViewAsType(source, AppResources.identifier.img_empty, "field 'img_empty'", WscnImageView.class);
    target.tv_empty = Utils.findRequiredViewAsType(source, AppResources.identifier.tv_empty, "field 'tv_empty'", TextView.class);
    target.tv_add_wits = Utils.findRequiredViewAsType(source, AppResources.identifier.tv_add_wits, "field 'tv_add_wits'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PremiumPurchasedFragment target = this.target;
    // A second unbind call fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the views.
    target.unLogin_layout = null;
    target.img_empty = null;
    target.tv_empty = null;
    target.tv_add_wits = null;
  }
}
