/*
 * Connects PaidIntroduceFragment's recycleView field to the view with id recycleView inside the
 * given root; unbind clears that field again.
 */
package com.qualeno.premium.sub.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.baseui.customView.CustomRecycleView;
import com.qualeno.premium.R;

public class PaidIntroduceFragment_ViewBinding implements Unbinder {
  private PaidIntroduceFragment target;

  public PaidIntroduceFragment_ViewBinding(PaidIntroduceFragment target, View source) {
    this.target = target;

    // Throws if the view is missing or is not a CustomRecycleView.
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", CustomRecycleView.class);
  }

  @Override
  public void unbind() {
    PaidIntroduceFragment target = this.target;
    if (target == null) {
      // A second unbind finds target already cleared and fails here.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.recycleView = null;
  }
}
