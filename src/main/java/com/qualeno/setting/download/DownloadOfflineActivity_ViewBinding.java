/*
 * Finds the activity's title bar, tab layout and view pager and stores them in its fields. The
 * one-argument constructor searches from the window's decor view, so it works only after the
 * content view is set. Each lookup throws if the id is missing or the view has another type.
 * unbind clears the target first, so a second call throws IllegalStateException, and then nulls
 * all three fields.
 */
package com.qualeno.setting.download;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.baseui.widget.TitleBar;
import com.qualeno.global.widget.tablayout.TabLayout;
import com.qualeno.setting.R;

public class DownloadOfflineActivity_ViewBinding implements Unbinder {
  private DownloadOfflineActivity target;

  @UiThread
  public DownloadOfflineActivity_ViewBinding(DownloadOfflineActivity target) {
    // getWindow() must already have a decor view holding the activity's layout, or every required
    // lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DownloadOfflineActivity_ViewBinding(DownloadOfflineActivity target, View source) {
    this.target = target;

    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy keeps the target reachable for clearing its fields after the instance field
    // is nulled.
    DownloadOfflineActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
    target.tabLayout = null;
    target.viewpager = null;
  }
}
