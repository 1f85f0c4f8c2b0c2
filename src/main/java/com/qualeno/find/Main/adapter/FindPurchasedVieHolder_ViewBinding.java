/*
 * Binds and clears the single recyclerView field of FindPurchasedVieHolder.
 */
package com.qualeno.find.Main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.baseui.customView.CustomRecycleView;
import com.qualeno.find.AppResources;

public class FindPurchasedVieHolder_ViewBinding implements Unbinder {
  private FindPurchasedVieHolder target;

  @UiThread
  public FindPurchasedVieHolder_ViewBinding(FindPurchasedVieHolder target, View source) {
    this.target = target;

    // A required, typed lookup: a missing ID or a view that is not a CustomRecycleView throws
    // IllegalStateException.
    target.recyclerView = Utils.findRequiredViewAsType(source, AppResources.identifier.recyclerView, "field 'recyclerView'", CustomRecycleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindPurchasedVieHolder target = this.target;
    // Calling unbind a second time throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
