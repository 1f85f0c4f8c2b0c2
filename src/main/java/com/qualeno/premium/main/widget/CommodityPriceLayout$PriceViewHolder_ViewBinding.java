/*
 * Looks up the six views of one price row inside a source view by resource id and stores them in
 * the holder's fields, then clears those fields on unbind. Each lookup fails if its view is
 * missing or of another type. Unbind works only once after construction: a second call finds no
 * target and throws IllegalStateException.
 */
package com.qualeno.premium.main.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.premium.ResourceIds;

public class CommodityPriceLayout$PriceViewHolder_ViewBinding implements Unbinder {
  private CommodityPriceLayout.PriceViewHolder target;

  @UiThread
  public CommodityPriceLayout$PriceViewHolder_ViewBinding(CommodityPriceLayout.PriceViewHolder target, View source) {
    this.target = target;

    target.realName = Utils.findRequiredViewAsType(source, ResourceIds.Id.realName, "field 'realName'", TextView.class);
    target.realNameNums = Utils.findRequiredViewAsType(source, ResourceIds.Id.realNameNums, "field 'realNameNums'", TextView.class);
    target.nowPrice = Utils.findRequiredViewAsType(source, ResourceIds.Id.nowPrice, "field 'nowPrice'", TextView.class);
    target.lastPrice = Utils.findRequiredViewAsType(source, ResourceIds.Id.lastPrice, "field 'lastPrice'", TextView.class);
    target.realDesc = Utils.findRequiredViewAsType(source, ResourceIds.Id.realDesc, "field 'realDesc'", TextView.class);
    // cb is found as a plain View with no type check, because the holder only changes its
    // visibility and background.
    target.cb = Utils.findRequiredView(source, ResourceIds.Id.cb, "field 'cb'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CommodityPriceLayout.PriceViewHolder target = this.target;
    // The target is cleared before the fields, so a repeated unbind fails here and leaves the
    // fields as they are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.realName = null;
    target.realNameNums = null;
    target.nowPrice = null;
    target.lastPrice = null;
    target.realDesc = null;
    target.cb = null;
  }
}
