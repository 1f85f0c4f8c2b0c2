/*
 * Binds and releases the two views of PremiumRankListActivity. The constructor looks up viewPager
 * and tabLayout by id under a root view and assigns them to the activity's fields, and unbind sets
 * them back to null.
 */
package com.qualeno.premium.main.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvilin.library.TabLayout;
import com.qualeno.premium.R;

public class PremiumRankListActivity_ViewBinding implements Unbinder {
  private PremiumRankListActivity target;

  public PremiumRankListActivity_ViewBinding(PremiumRankListActivity target) {
    // With no root given, the window's decor view is searched, which covers the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public PremiumRankListActivity_ViewBinding(PremiumRankListActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    PremiumRankListActivity target = this.target;
    // A second unbind call throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;
  }
}
