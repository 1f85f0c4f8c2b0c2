/*
 * Binds MemberGroupActivity's six view fields to views found by id under a root view. The
 * activity's window decor view is used when no root is given. Utils.findRequiredViewAsType fails
 * when a view is missing or is of another type. unbind clears every field and the stored target,
 * so it may run only once.
 */
package com.qualeno.member.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.obvilin.library.TabLayout;
import com.qualeno.baseui.customView.IconView;
import com.qualeno.global.widget.FixedViewPager;
import com.qualeno.member.R;

public class MemberGroupActivity_ViewBinding implements Unbinder {
  private MemberGroupActivity target;

  /**
   * Uses the whole window as the search root, so the content view must already be set.
   */
  public MemberGroupActivity_ViewBinding(MemberGroupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MemberGroupActivity_ViewBinding(MemberGroupActivity target, View source) {
    this.target = target;

    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", FixedViewPager.class);
    target.barlayout = Utils.findRequiredViewAsType(source, R.id.barlayout, "field 'barlayout'", AppBarLayout.class);
    target.headerBg = Utils.findRequiredViewAsType(source, R.id.headerBg, "field 'headerBg'", ImageView.class);
    target.icon_back = Utils.findRequiredViewAsType(source, R.id.icon_back, "field 'icon_back'", IconView.class);
  }

  @Override
  public void unbind() {
    MemberGroupActivity target = this.target;
    // A second unbind finds a null target and throws instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.barlayout = null;
    target.headerBg = null;
    target.icon_back = null;
  }
}
