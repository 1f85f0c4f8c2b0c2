/*
 * Assigns the views from DownloadingArticleListActivity's layout to that activity's fields, and
 * clears them again on unbind. The one-argument constructor searches the activity's window decor
 * view. The two-argument one looks up each required id under the given root, so a missing or
 * wrongly typed view fails while the binding is being built. unbind() nulls the target before
 * clearing the fields, so a second call throws instead of running again.
 */
package com.qualeno.premium.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.baseui.customView.CustomRecycleView;
import com.qualeno.baseui.widget.TitleBar;
import com.qualeno.premium.R;

public class DownloadingArticleListActivity_ViewBinding implements Unbinder {
  private DownloadingArticleListActivity target;

  @UiThread
  public DownloadingArticleListActivity_ViewBinding(DownloadingArticleListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DownloadingArticleListActivity_ViewBinding(DownloadingArticleListActivity target, View source) {
    this.target = target;

    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", CustomRecycleView.class);
    target.pause_start = Utils.findRequiredViewAsType(source, R.id.pause_start, "field 'pause_start'", TextView.class);
    // pauseParent is looked up without a type check, so any kind of View is accepted for this id.
    target.pauseParent = Utils.findRequiredView(source, R.id.pause_start_parent, "field 'pauseParent'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadingArticleListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
    target.recycleView = null;
    target.pause_start = null;
    target.pauseParent = null;
  }
}
