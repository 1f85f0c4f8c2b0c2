/*
 * Looks up the title, price and checkbox views by id for PremiumDetailPayViewHolder and assigns
 * them to its fields; unbind nulls them and rejects a second call.
 */
package com.qualeno.premium.sub.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.baseui.customView.IconView;
import com.qualeno.premium.ResourceIds;

public class PremiumDetailPayViewHolder_ViewBinding implements Unbinder {
  private PremiumDetailPayViewHolder target;

  @UiThread
  public PremiumDetailPayViewHolder_ViewBinding(PremiumDetailPayViewHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, ResourceIds.Id.title, "field 'title'", IconView.class);
    target.price = Utils.findRequiredViewAsType(source, ResourceIds.Id.price, "field 'price'", IconView.class);
    // The checkbox must be a CheckBox, or the lookup throws with the field name.
    target.cb = Utils.findRequiredViewAsType(source, ResourceIds.Id.cb, "field 'cb'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PremiumDetailPayViewHolder target = this.target;
    // A second unbind throws because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.price = null;
    target.cb = null;
  }
}
