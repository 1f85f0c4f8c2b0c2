/*
 * ButterKnife view binding for DistrbutionView. The constructor looks up distribution_text in the
 * source view and assigns it to the target's field. unbind clears that field and the target
 * reference so the binding cannot be reused.
 */
package com.qualeno.premium.sub.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.premium.R;

public class DistrbutionView_ViewBinding implements Unbinder {
  private DistrbutionView target;

  @UiThread
  public DistrbutionView_ViewBinding(DistrbutionView target) {
    // Uses the view itself as the source to search for child views.
    this(target, target);
  }

  @UiThread
  public DistrbutionView_ViewBinding(DistrbutionView target, View source) {
    this.target = target;

    // Fails at bind time if the id is absent or is not a TextView, instead of leaving the field
    // null.
    target.distributionText = Utils.findRequiredViewAsType(source, R.id.distribution_text, "field 'distributionText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DistrbutionView target = this.target;
    // A second unbind throws, since the target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.distributionText = null;
  }
}
