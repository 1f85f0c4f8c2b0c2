/*
 * Binds `titleBar` of `CalendarDetailActivity` to the view with id `titleBar`, and clears it again
 * on unbind. The one-argument constructor searches the activity's window decor view, so the layout
 * must already be set. `unbind` works once only.
 */
package com.qualeno.live.Main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.baseui.widget.TitleBar;
import com.qualeno.live.R;

public class CalendarDetailActivity_ViewBinding implements Unbinder {
  private CalendarDetailActivity target;

  public CalendarDetailActivity_ViewBinding(CalendarDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CalendarDetailActivity_ViewBinding(CalendarDetailActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
  }

  @Override
  public void unbind() {
    CalendarDetailActivity target = this.target;
    // A second call to `unbind` throws instead of silently doing nothing, because `target` was set
    // to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
  }
}
