/*
 * Wires a PremiumIntroduceView's close icon and introduction list to the views with matching
 * resource ids, and nulls both fields on unbind. The one-argument constructor searches the target
 * view itself.
 */
package com.qualeno.premium.sub.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.baseui.customView.CustomRecycleView;
import com.qualeno.premium.ResourceIds;

public class PremiumIntroduceView_ViewBinding implements Unbinder {
  private PremiumIntroduceView target;

  @UiThread
  public PremiumIntroduceView_ViewBinding(PremiumIntroduceView target) {
    this(target, target);
  }

  @UiThread
  public PremiumIntroduceView_ViewBinding(PremiumIntroduceView target, View source) {
    this.target = target;

    // A missing id, or a view of the wrong type, throws here instead of leaving a field null.
    target.icClose = Utils.findRequiredView(source, ResourceIds.Id.icClose, "field 'icClose'");
    target.recycleView = Utils.findRequiredViewAsType(source, ResourceIds.Id.introduceRecycleView, "field 'recycleView'", CustomRecycleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PremiumIntroduceView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind hit the check above and throw.
    this.target = null;

    target.icClose = null;
    target.recycleView = null;
  }
}
