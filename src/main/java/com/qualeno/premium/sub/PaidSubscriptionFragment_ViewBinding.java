/*
 * Wires PaidSubscriptionFragment's view fields to views found by id under a source view, following
 * ButterKnife's Unbinder contract. The constructor fills all seven fields at once.
 * Utils.findRequiredViewAsType throws, naming the field, if an id is missing or has the wrong
 * type. unbind then nulls the same fields and the target reference, so the fragment stops holding
 * its views.
 */
package com.qualeno.premium.sub;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.obvilin.library.TabLayout;
import com.qualeno.baseui.widget.TitleBar;
import com.qualeno.global.widget.UnSubscribeView;
import com.qualeno.premium.R;
import com.qualeno.premium.main.widget.PaidTopicDetailTopView;
import com.qualeno.premium.sub.widget.FullSubtractView;

public class PaidSubscriptionFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; setting it to null is what marks the
   * bindings as cleared.
   */
  private PaidSubscriptionFragment target;

  public PaidSubscriptionFragment_ViewBinding(PaidSubscriptionFragment target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.fullSubtractView = Utils.findRequiredViewAsType(source, R.id.fullSubtract, "field 'fullSubtractView'", FullSubtractView.class);
    target.detailTopView = Utils.findRequiredViewAsType(source, R.id.detail_top_view, "field 'detailTopView'", PaidTopicDetailTopView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.unSubscribeView = Utils.findRequiredViewAsType(source, R.id.unSubscribe, "field 'unSubscribeView'", UnSubscribeView.class);
  }

  @Override
  public void unbind() {
    PaidSubscriptionFragment target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.fullSubtractView = null;
    target.detailTopView = null;
    target.tabLayout = null;
    target.viewpager = null;
    target.mAppBarLayout = null;
    target.unSubscribeView = null;
  }
}
