/*
 * Looks up a RecyclerView under the source view for PremiumRecyclerViewHolder and nulls it on
 * unbind. The target field marks whether bindings are live, and a second unbind throws.
 */
package com.qualeno.premium.sub.adapter.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.premium.R;

public class PremiumRecyclerViewHolder_ViewBinding implements Unbinder {
  private PremiumRecyclerViewHolder target;

  @UiThread
  public PremiumRecyclerViewHolder_ViewBinding(PremiumRecyclerViewHolder target, View source) {
    this.target = target;

    // Any RecyclerView subclass passes this type check; a missing id throws.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    PremiumRecyclerViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
