/*
 * Connects ThemeListActivity's three view fields to views found by id in a layout and clears them
 * again in unbind. The one-argument constructor searches the activity's window decor view. Each
 * lookup fails if the view is missing or of another type, and a second unbind throws
 * IllegalStateException.
 */
package com.qualeno.theme;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.baseui.customView.CustomRecycleView;
import com.qualeno.baseui.widget.TitleBar;

public class ThemeListActivity_ViewBinding implements Unbinder {
  private ThemeListActivity target;

  public ThemeListActivity_ViewBinding(ThemeListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ThemeListActivity_ViewBinding(ThemeListActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.leftRv = Utils.findRequiredViewAsType(source, R.id.leftRv, "field 'leftRv'", CustomRecycleView.class);
    target.rightRv = Utils.findRequiredViewAsType(source, R.id.rightRv, "field 'rightRv'", CustomRecycleView.class);
  }

  @Override
  public void unbind() {
    ThemeListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.leftRv = null;
    target.rightRv = null;
  }
}
