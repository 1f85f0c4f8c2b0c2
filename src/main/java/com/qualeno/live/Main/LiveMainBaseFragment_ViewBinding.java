/*
 * Binds the tab layout, date icon and pager of `LiveMainBaseFragment` to views under the given
 * root. Each lookup is required, so a missing id or a wrong view type fails at bind time. `unbind`
 * clears all three fields and may be called only once.
 */
package com.qualeno.live.Main;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvilin.library.TabLayout;
import com.qualeno.baseui.customView.IconView;
import com.qualeno.live.R;

public class LiveMainBaseFragment_ViewBinding implements Unbinder {
  private LiveMainBaseFragment target;

  public LiveMainBaseFragment_ViewBinding(LiveMainBaseFragment target, View source) {
    this.target = target;

    // The fields are protected, so subclasses read the same views that are bound here.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'dateTv'", IconView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.live_view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    LiveMainBaseFragment target = this.target;
    // A repeated `unbind` throws, because the first call cleared `target`.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.dateTv = null;
    target.mViewPager = null;
  }
}
