/*
 * Binds PaidDirectoryFragment's list field to the recycleView id under the given root and clears
 * it on unbind. The lookup throws if the view is missing or is not a CustomRecycleView, and a
 * second unbind throws.
 */
package com.qualeno.premium.sub;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.baseui.customView.CustomRecycleView;
import com.qualeno.premium.R;

public class PaidDirectoryFragment_ViewBinding implements Unbinder {
  private PaidDirectoryFragment target;

  @UiThread
  public PaidDirectoryFragment_ViewBinding(PaidDirectoryFragment target, View source) {
    this.target = target;

    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", CustomRecycleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaidDirectoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the field is what makes a repeated unbind fail at the check above.
    this.target = null;

    target.recycleView = null;
  }
}
