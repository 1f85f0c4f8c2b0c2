/*
 * Connects UserFollowListActivity's title bar, tab layout and view pager fields to views found by
 * id, and nulls them in unbind. Without an explicit root view, the lookups use the activity's
 * window decor view. A missing or mistyped view makes the constructor fail, and unbinding twice
 * throws IllegalStateException.
 */
package com.qualeno.theme;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvilin.library.TabLayout;
import com.qualeno.baseui.widget.TitleBar;

public class UserFollowListActivity_ViewBinding implements Unbinder {
  private UserFollowListActivity target;

  public UserFollowListActivity_ViewBinding(UserFollowListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserFollowListActivity_ViewBinding(UserFollowListActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    UserFollowListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tabLayout = null;
    target.viewpager = null;
  }
}
