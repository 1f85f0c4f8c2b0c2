/*
 * Fills the fragment's ptrLayout and titleBar from the inflated view and clears them again on
 * unbind. Each lookup throws an exception naming the field if the view is missing or has another
 * type.
 */
package com.qualeno.newsdetail.Sub;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.baseui.widget.TitleBar;
import com.qualeno.baseui.widget.pulltorefresh.PullToRefreshAdapterView;
import com.qualeno.newsdetail.NewsDetailResources;

public class NewsLiveDetailFragment_ViewBinding implements Unbinder {
  private NewsLiveDetailFragment target;

  @UiThread
  public NewsLiveDetailFragment_ViewBinding(NewsLiveDetailFragment target, View source) {
    this.target = target;

    target.ptrLayout = Utils.findRequiredViewAsType(source, NewsDetailResources.NewsDetailIds.ptrLayout, "field 'ptrLayout'", PullToRefreshAdapterView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, NewsDetailResources.NewsDetailIds.titlebar, "field 'titleBar'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsLiveDetailFragment target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the views once they are unbound.
    target.ptrLayout = null;
    target.titleBar = null;
  }
}
