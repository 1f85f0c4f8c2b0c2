/*
 * Connects UserPurchasedActivity's three view fields to views found by id, and clears them again
 * on unbind. Construction looks up each view under a root view and assigns it to the matching
 * field. unbind nulls those fields and can be called only once.
 */
package com.qualeno.find.Main;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvilin.library.TabLayout;
import com.qualeno.baseui.widget.TitleBar;
import com.qualeno.find.R;

public class UserPurchasedActivity_ViewBinding implements Unbinder {
  private UserPurchasedActivity target;

  public UserPurchasedActivity_ViewBinding(UserPurchasedActivity target) {
    // With no root given, the window's decor view is used, so the ids are searched across the
    // whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public UserPurchasedActivity_ViewBinding(UserPurchasedActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, naming the
    // field in the message.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'toolbar'", TitleBar.class);
  }

  @Override
  public void unbind() {
    UserPurchasedActivity target = this.target;
    // The target is cleared before the fields are nulled, so a second unbind call finds it null
    // and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.toolbar = null;
  }
}
