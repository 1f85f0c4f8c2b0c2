/*
 * Assigns the activityName, buyMore and divider fields of a ShoppingCartActivityHolder from its
 * item view and nulls them on unbind.
 */
package com.qualeno.premium.main.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.premium.R;

public class ShoppingCartActivityHolder_ViewBinding implements Unbinder {
  private ShoppingCartActivityHolder target;

  public ShoppingCartActivityHolder_ViewBinding(ShoppingCartActivityHolder target, View source) {
    this.target = target;

    target.activityName = Utils.findRequiredViewAsType(source, R.id.activityName, "field 'activityName'", TextView.class);
    target.buyMore = Utils.findRequiredViewAsType(source, R.id.buyMore, "field 'buyMore'", TextView.class);
    // divider is a plain View, so it needs no type check and uses findRequiredView, which still
    // throws if the id is missing.
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
  }

  @Override
  public void unbind() {
    ShoppingCartActivityHolder target = this.target;
    // A second unbind throws because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activityName = null;
    target.buyMore = null;
    target.divider = null;
  }
}
