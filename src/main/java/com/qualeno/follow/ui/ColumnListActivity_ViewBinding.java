/*
 * Finds the activity's tab layout, view pager and title bar by id and stores them in its fields.
 * Unbinding sets all three back to null.
 */
package com.qualeno.follow.ui;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvilin.library.TabLayout;
import com.qualeno.baseui.widget.TitleBar;
import com.qualeno.follow.R;

public class ColumnListActivity_ViewBinding implements Unbinder {
  private ColumnListActivity target;

  public ColumnListActivity_ViewBinding(ColumnListActivity target) {
    // This form searches the decor view of the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  public ColumnListActivity_ViewBinding(ColumnListActivity target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    // The titleBar field is bound to the all-lowercase titlebar id.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titleBar'", TitleBar.class);
  }

  @Override
  public void unbind() {
    ColumnListActivity target = this.target;
    // A second unbind throws, because the first call sets target to null before it clears any
    // field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.titleBar = null;
  }
}
