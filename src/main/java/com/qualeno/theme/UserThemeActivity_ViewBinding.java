/*
 * Binds UserThemeActivity's tabLayout and viewpager fields by looking up their view ids in a
 * source view, by default the window's decor view, and fails if either is missing or of the wrong
 * type; unbind nulls both fields and the stored target, and a second unbind throws
 * IllegalStateException.
 */
package com.qualeno.theme;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvilin.library.TabLayout;

public class UserThemeActivity_ViewBinding implements Unbinder {
  private UserThemeActivity target;

  public UserThemeActivity_ViewBinding(UserThemeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserThemeActivity_ViewBinding(UserThemeActivity target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    UserThemeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewpager = null;
  }
}
