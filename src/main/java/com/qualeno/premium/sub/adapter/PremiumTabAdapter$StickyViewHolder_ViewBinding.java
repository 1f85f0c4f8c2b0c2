/*
 * Looks up the sticky holder's title and introduction text views in a source view, fails at
 * construction if either id is missing, and assigns them to the holder's package-private fields.
 * unbind works once: it drops the stored target and nulls both fields, and a repeat call throws
 * IllegalStateException.
 */
package com.qualeno.premium.sub.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.premium.ResourceIds;

public class PremiumTabAdapter$StickyViewHolder_ViewBinding implements Unbinder {
  private PremiumTabAdapter.StickyViewHolder target;

  @UiThread
  public PremiumTabAdapter$StickyViewHolder_ViewBinding(PremiumTabAdapter.StickyViewHolder target,
      View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, ResourceIds.Id.titleTv, "field 'titleTv'", TextView.class);
    target.introduceTv = Utils.findRequiredViewAsType(source, ResourceIds.Id.introduceTv, "field 'introduceTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PremiumTabAdapter.StickyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.introduceTv = null;
  }
}
