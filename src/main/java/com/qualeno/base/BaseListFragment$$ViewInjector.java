/*
 * Copies the views that BaseListFragment marks with @InjectView out of an inflated layout into its
 * fields, and clears them again.
 */
package com.qualeno.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.qualeno.news.R;

public class BaseListFragment$$ViewInjector {
  /**
   * Looks up each required view by id in source and casts it to the field's declared type; the
   * string passed along names the field for the Finder to report.
   */
  public static void inject(ButterKnife.Finder finder, final com.qualeno.base.BaseListFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'mPullRefreshView'");
    target.mPullRefreshView = (PullToRefreshListView) view;
    view = finder.findRequiredView(source, R.id.load_error, "field 'mLoadErrorView'");
    target.mLoadErrorView = (ImageView) view;
    view = finder.findRequiredView(source, R.id.loading_progress, "field 'mLoadingProgress'");
    target.mLoadingProgress = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.top_layout, "field 'mTopLayoutView'");
    target.mTopLayoutView = (RelativeLayout) view;
  }

  /**
   * Nulls all four injected fields so the fragment stops holding the views once they are released.
   */
  public static void reset(com.qualeno.base.BaseListFragment target) {
    target.mPullRefreshView = null;
    target.mLoadErrorView = null;
    target.mLoadingProgress = null;
    target.mTopLayoutView = null;
  }
}
