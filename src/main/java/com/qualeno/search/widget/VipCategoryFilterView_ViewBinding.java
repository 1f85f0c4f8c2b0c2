/*
 * Finds filter_desc, filter_count and filter_rv in the source view and assigns them to
 * VipCategoryFilterView's fields, failing through findRequiredViewAsType if any is absent or of
 * another type. The one-argument constructor searches the target itself.
 */
package com.qualeno.search.widget;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.baseui.widget.CustomTextView;
import com.qualeno.global.widget.MaxHeightRecycleView;
import com.qualeno.search.R;

public class VipCategoryFilterView_ViewBinding implements Unbinder {
  private VipCategoryFilterView target;

  public VipCategoryFilterView_ViewBinding(VipCategoryFilterView target) {
    this(target, target);
  }

  public VipCategoryFilterView_ViewBinding(VipCategoryFilterView target, View source) {
    this.target = target;

    target.filterDesc = Utils.findRequiredViewAsType(source, R.id.filter_desc, "field 'filterDesc'", CustomTextView.class);
    target.filterCount = Utils.findRequiredViewAsType(source, R.id.filter_count, "field 'filterCount'", CustomTextView.class);
    target.filterRv = Utils.findRequiredViewAsType(source, R.id.filter_rv, "field 'filterRv'", MaxHeightRecycleView.class);
  }

  @Override
  public void unbind() {
    VipCategoryFilterView target = this.target;
    // A second unbind throws, because the first one nulls target after clearing the three fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.filterDesc = null;
    target.filterCount = null;
    target.filterRv = null;
  }
}
