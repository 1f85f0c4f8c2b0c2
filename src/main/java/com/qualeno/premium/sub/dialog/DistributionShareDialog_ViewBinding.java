/*
 * Connects a DistributionShareDialog to its view tree. It finds the title field and routes clicks
 * on the rule view to responseToDistributionRule, and unbind undoes both.
 */
package com.qualeno.premium.sub.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualeno.premium.ResourceIds;

public class DistributionShareDialog_ViewBinding implements Unbinder {
  private DistributionShareDialog target;

  /**
   * Kept so that unbind can remove the click listener set on this view.
   */
  private View distributionRuleView;

  @UiThread
  public DistributionShareDialog_ViewBinding(final DistributionShareDialog target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, ResourceIds.Id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, ResourceIds.Id.distribution_rule, "method 'responseToDistributionRule'");
    distributionRuleView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap opens the rule page only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.responseToDistributionRule();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DistributionShareDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;

    // Removing the listener stops the view from calling back into the dialog after unbind.
    distributionRuleView.setOnClickListener(null);
    distributionRuleView = null;
  }
}
