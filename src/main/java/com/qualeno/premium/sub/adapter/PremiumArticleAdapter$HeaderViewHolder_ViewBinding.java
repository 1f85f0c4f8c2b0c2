/*
 * Resolves the header holder's title text view and its top and bottom margin views from a source
 * view and assigns them to the holder's public fields. Each lookup is required, so a missing id
 * fails at construction. unbind nulls those fields and the stored target, so the binding can be
 * released only once.
 */
package com.qualeno.premium.sub.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.premium.ResourceIds;

public class PremiumArticleAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private PremiumArticleAdapter.HeaderViewHolder target;

  @UiThread
  public PremiumArticleAdapter$HeaderViewHolder_ViewBinding(PremiumArticleAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, ResourceIds.Id.title, "field 'title'", TextView.class);
    target.bottomMargin = Utils.findRequiredView(source, ResourceIds.Id.bottomMargin, "field 'bottomMargin'");
    target.topMargin = Utils.findRequiredView(source, ResourceIds.Id.topMargin, "field 'topMargin'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PremiumArticleAdapter.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields so that a second unbind call reaches the exception
    // above.
    this.target = null;

    target.title = null;
    target.bottomMargin = null;
    target.topMargin = null;
  }
}
