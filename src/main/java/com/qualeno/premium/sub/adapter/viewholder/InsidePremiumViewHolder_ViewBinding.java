/*
 * Looks up the nested CustomRecycleView under the source view and nulls it on unbind. A second
 * unbind throws, because the cleared target marks the bindings as gone.
 */
package com.qualeno.premium.sub.adapter.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.baseui.customView.CustomRecycleView;
import com.qualeno.premium.R;

public class InsidePremiumViewHolder_ViewBinding implements Unbinder {
  private InsidePremiumViewHolder target;

  @UiThread
  public InsidePremiumViewHolder_ViewBinding(InsidePremiumViewHolder target, View source) {
    this.target = target;

    // The lookup throws if the view is missing or is not a CustomRecycleView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", CustomRecycleView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    InsidePremiumViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
