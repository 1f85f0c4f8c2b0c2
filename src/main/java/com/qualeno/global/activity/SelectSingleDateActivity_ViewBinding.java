/*
 * Looks up SelectSingleDateActivity's selectView by id, assigns it, and clears it on unbind;
 * without an explicit root the activity window's decor view is searched.
 */
package com.qualeno.global.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.global.R;
import com.qualeno.global.widget.calendar.CalendarSelectView;

public class SelectSingleDateActivity_ViewBinding implements Unbinder {
  private SelectSingleDateActivity target;

  public SelectSingleDateActivity_ViewBinding(SelectSingleDateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectSingleDateActivity_ViewBinding(SelectSingleDateActivity target, View source) {
    this.target = target;

    // Fails when the view is absent or not a CalendarSelectView.
    target.selectView = Utils.findRequiredViewAsType(source, R.id.select_view, "field 'selectView'", CalendarSelectView.class);
  }

  @Override
  public void unbind() {
    SelectSingleDateActivity target = this.target;
    // Unbinding twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selectView = null;
  }
}
