/*
 * Connects ThemeGroupDetailActivity's view fields to views in a layout and undoes that link. The
 * constructor looks up every view by id, failing if one is absent or of the wrong type, and
 * assigns it to the activity. The back icon also gets a click listener that calls
 * responseToIconBack. unbind clears all those fields and the listener, and may be called only
 * once.
 */
package com.qualeno.theme;

import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.qualeno.baseui.customView.CustomRecycleView;
import com.qualeno.baseui.customView.CustomToolBar;
import com.qualeno.baseui.customView.IconView;
import com.qualeno.baseui.widget.OverlayImageView;

public class ThemeGroupDetailActivity_ViewBinding implements Unbinder {
  private ThemeGroupDetailActivity target;

  /**
   * Kept so unbind can still remove the back icon's click listener after the activity's own field
   * has been cleared.
   */
  private View iconBackView;

  public ThemeGroupDetailActivity_ViewBinding(ThemeGroupDetailActivity target) {
    // Without an explicit root, the lookups search the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ThemeGroupDetailActivity_ViewBinding(final ThemeGroupDetailActivity target, View source) {
    this.target = target;

    View view;
    target.imageIv = Utils.findRequiredViewAsType(source, R.id.imageIv, "field 'imageIv'", OverlayImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.themeCount = Utils.findRequiredViewAsType(source, R.id.theme_count, "field 'themeCount'", TextView.class);
    target.updateTime = Utils.findRequiredViewAsType(source, R.id.update_time, "field 'updateTime'", TextView.class);
    // The back icon is found as a plain View first, so the same instance can be cast into the
    // field and also receive the click listener.
    view = Utils.findRequiredView(source, R.id.iconBack, "field 'iconBack' and method 'responseToIconBack'");
    target.iconBack = Utils.castView(view, R.id.iconBack, "field 'iconBack'", IconView.class);
    iconBackView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap calls
    // responseToIconBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.responseToIconBack();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", CustomToolBar.class);
    target.collapseToolbar = Utils.findRequiredViewAsType(source, R.id.collapse_toolbar, "field 'collapseToolbar'", CollapsingToolbarLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", CustomRecycleView.class);
    target.coordinator = Utils.findRequiredViewAsType(source, R.id.coordinator, "field 'coordinator'", CoordinatorLayout.class);
  }

  @Override
  public void unbind() {
    ThemeGroupDetailActivity target = this.target;
    // Because target is nulled on the first call, a second unbind throws instead of silently
    // passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageIv = null;
    target.titleTv = null;
    target.themeCount = null;
    target.updateTime = null;
    target.iconBack = null;
    target.tvTitle = null;
    target.titleBar = null;
    target.collapseToolbar = null;
    target.appBarLayout = null;
    target.recyclerView = null;
    target.coordinator = null;

    // Detaching the listener drops the view's reference to the activity, held through the
    // anonymous listener class.
    iconBackView.setOnClickListener(null);
    iconBackView = null;
  }
}
