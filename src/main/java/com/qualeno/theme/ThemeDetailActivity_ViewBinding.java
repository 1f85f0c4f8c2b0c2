/*
 * Wires ThemeDetailActivity's annotated fields to views by id and attaches a debounced click
 * handler to the share icon; unbind reverses both. The one-argument constructor searches the
 * activity window's decor view, so it needs the content view to be set already. Each lookup throws
 * an exception naming the field if the view is absent or of another type.
 */
package com.qualeno.theme;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.qualeno.baseui.customView.CustomToolBar;
import com.qualeno.baseui.customView.IconView;
import com.qualeno.baseui.widget.pulltorefresh.PullToRefreshAdapterView;
import com.qualeno.global.customView.SettingItemView;

public class ThemeDetailActivity_ViewBinding implements Unbinder {
  private ThemeDetailActivity target;

  private View iconShareView;

  public ThemeDetailActivity_ViewBinding(ThemeDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ThemeDetailActivity_ViewBinding(final ThemeDetailActivity target, View source) {
    this.target = target;

    View view;
    target.pushItemView = Utils.findRequiredViewAsType(source, R.id.pushItemView, "field 'pushItemView'", SettingItemView.class);
    target.iconBack = Utils.findRequiredViewAsType(source, R.id.iconBack, "field 'iconBack'", IconView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", CustomToolBar.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.headerContainer = Utils.findRequiredViewAsType(source, R.id.headerContainer, "field 'headerContainer'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iconShare, "field 'iconShare' and method 'responseToIconShare'");
    target.iconShare = Utils.castView(view, R.id.iconShare, "field 'iconShare'", IconView.class);
    // The share view is kept so that unbind can remove its listener after the activity fields are
    // cleared.
    iconShareView = view;
    // DebouncingOnClickListener ignores repeated clicks in quick succession, so rapid taps call
    // responseToIconShare once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.responseToIconShare();
      }
    });
    target.ptrLayout = Utils.findRequiredViewAsType(source, R.id.ptrLayout, "field 'ptrLayout'", PullToRefreshAdapterView.class);
  }

  @Override
  public void unbind() {
    ThemeDetailActivity target = this.target;
    // target is cleared first, so a second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pushItemView = null;
    target.iconBack = null;
    target.tvTitle = null;
    target.titleBar = null;
    target.appBarLayout = null;
    target.headerContainer = null;
    target.iconShare = null;
    target.ptrLayout = null;

    iconShareView.setOnClickListener(null);
    iconShareView = null;
  }
}
