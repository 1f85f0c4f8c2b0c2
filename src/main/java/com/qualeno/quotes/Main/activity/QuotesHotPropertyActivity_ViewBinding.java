/*
 * Assigns the title bar, pull-to-refresh list and bottom text view of a QuotesHotPropertyActivity
 * from their resource ids, and nulls them on unbind. The one-argument constructor searches the
 * activity window's decor view, so the content view must already be set.
 */
package com.qualeno.quotes.Main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.baseui.customView.PullToRefreshCustomRecyclerView;
import com.qualeno.baseui.widget.TitleBar;
import com.qualeno.quotes.ResourceIds;

public class QuotesHotPropertyActivity_ViewBinding implements Unbinder {
  private QuotesHotPropertyActivity target;

  @UiThread
  public QuotesHotPropertyActivity_ViewBinding(QuotesHotPropertyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuotesHotPropertyActivity_ViewBinding(QuotesHotPropertyActivity target, View source) {
    this.target = target;

    target.titlebar = Utils.findRequiredViewAsType(source, ResourceIds.Ids.titlebar, "field 'titlebar'", TitleBar.class);
    target.ptrRecyclerView = Utils.findRequiredViewAsType(source, ResourceIds.Ids.hot_recycleView, "field 'ptrRecyclerView'", PullToRefreshCustomRecyclerView.class);
    // Each lookup throws if the id is missing or the view has another type, so a layout lacking
    // one of these views stops binding.
    target.mTvBottom = Utils.findRequiredViewAsType(source, ResourceIds.Ids.tv_bottom, "field 'mTvBottom'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuotesHotPropertyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind fail at the check above.
    this.target = null;

    target.titlebar = null;
    target.ptrRecyclerView = null;
    target.mTvBottom = null;
  }
}
