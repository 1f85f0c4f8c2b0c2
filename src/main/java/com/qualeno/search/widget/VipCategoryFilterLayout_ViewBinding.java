/*
 * Finds vip_category_rv and vip_category_filter in the source view and assigns them to the
 * matching VipCategoryFilterLayout fields; findRequiredViewAsType fails if either view is absent
 * or of another type.
 */
package com.qualeno.search.widget;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.search.R;

public class VipCategoryFilterLayout_ViewBinding implements Unbinder {
  private VipCategoryFilterLayout target;

  public VipCategoryFilterLayout_ViewBinding(VipCategoryFilterLayout target) {
    this(target, target);
  }

  public VipCategoryFilterLayout_ViewBinding(VipCategoryFilterLayout target, View source) {
    this.target = target;

    target.vipCategoryRv = Utils.findRequiredViewAsType(source, R.id.vip_category_rv, "field 'vipCategoryRv'", VipCategoryRecycleView.class);
    target.vipCategoryFilter = Utils.findRequiredViewAsType(source, R.id.vip_category_filter, "field 'vipCategoryFilter'", VipCategoryFilterView.class);
  }

  @Override
  public void unbind() {
    VipCategoryFilterLayout target = this.target;
    // Unbinding works once only: the first call clears target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vipCategoryRv = null;
    target.vipCategoryFilter = null;
  }
}
