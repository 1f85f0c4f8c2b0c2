/*
 * Binds the tab layout, pager and search icon of `LiveCalendarTabFragment` to views found under
 * the given root. Each lookup is required, so a missing view id or a wrong view type fails at bind
 * time. `unbind` clears all three fields and may be called only once.
 */
package com.qualeno.live.Main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvilin.library.TabLayout;
import com.qualeno.baseui.customView.IconView;
import com.qualeno.global.widget.FixedViewPager;
import com.qualeno.live.R;

public class LiveCalendarTabFragment_ViewBinding implements Unbinder {
  private LiveCalendarTabFragment target;

  public LiveCalendarTabFragment_ViewBinding(LiveCalendarTabFragment target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.liveTabViewPager = Utils.findRequiredViewAsType(source, R.id.live_tab_view_pager, "field 'liveTabViewPager'", FixedViewPager.class);
    target.selectTv = Utils.findRequiredViewAsType(source, R.id.select_tv, "field 'selectTv'", IconView.class);
  }

  @Override
  public void unbind() {
    LiveCalendarTabFragment target = this.target;
    // A repeated `unbind` throws, because the first call cleared `target`.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the fragment holds no view references after `onDestroyView` calls
    // `unbind`.
    target.tabLayout = null;
    target.liveTabViewPager = null;
    target.selectTv = null;
  }
}
