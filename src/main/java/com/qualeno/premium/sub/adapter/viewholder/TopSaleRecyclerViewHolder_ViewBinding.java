/*
 * Connects a TopSaleRecyclerViewHolder to its layout by finding the recycler view and the
 * indicator in source and assigning them. unbind detaches both.
 */
package com.qualeno.premium.sub.adapter.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.global.customView.indicator.MagicIndicator;
import com.qualeno.premium.ResourceIds;

public class TopSaleRecyclerViewHolder_ViewBinding implements Unbinder {
  private TopSaleRecyclerViewHolder target;

  @UiThread
  public TopSaleRecyclerViewHolder_ViewBinding(TopSaleRecyclerViewHolder target, View source) {
    this.target = target;

    // Both views are required; a missing or wrongly typed view throws, and the message names the
    // field.
    target.recyclerView = Utils.findRequiredViewAsType(source, ResourceIds.Id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.indicator = Utils.findRequiredViewAsType(source, ResourceIds.Id.indicator, "field 'indicator'", MagicIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopSaleRecyclerViewHolder target = this.target;
    // A repeat call throws here because target has already been nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.indicator = null;
  }
}
