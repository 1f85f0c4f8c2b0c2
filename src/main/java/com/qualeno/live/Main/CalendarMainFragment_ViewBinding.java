/*
 * ButterKnife binding for CalendarMainFragment: the constructor finds the three views under the
 * given root and stores them in the fragment's fields, and unbind nulls those fields and drops its
 * target.
 */
package com.qualeno.live.Main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.baseui.customView.IconView;
import com.qualeno.global.widget.FixedViewPager;
import com.qualeno.global.widget.tablayout.TabLayout;
import com.qualeno.live.R;

public class CalendarMainFragment_ViewBinding implements Unbinder {
  private CalendarMainFragment target;

  @UiThread
  public CalendarMainFragment_ViewBinding(CalendarMainFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, naming the
    // field in the message.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'dateTv'", IconView.class);
    target.calendarViewPager = Utils.findRequiredViewAsType(source, R.id.calendar_view_pager, "field 'calendarViewPager'", FixedViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CalendarMainFragment target = this.target;
    // Nulling target first makes any later unbind call fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.dateTv = null;
    target.calendarViewPager = null;
  }
}
