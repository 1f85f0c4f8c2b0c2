/*
 * Finds the fragment's last-download label and article list under the given root view and stores
 * them in its fields. Each lookup throws if the id is missing or the view has another type. unbind
 * clears the target first, so a second call throws IllegalStateException, and then nulls both
 * fields.
 */
package com.qualeno.setting.download;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.baseui.customView.PullToRefreshCustomRecyclerView;
import com.qualeno.setting.R;

public class DownloadArticleFragment_ViewBinding implements Unbinder {
  private DownloadArticleFragment target;

  /**
   * Only the two-argument form exists here, so the caller must pass the fragment's inflated root
   * as source.
   */
  @UiThread
  public DownloadArticleFragment_ViewBinding(DownloadArticleFragment target, View source) {
    this.target = target;

    target.tvLastDownloadDate = Utils.findRequiredViewAsType(source, R.id.tv_last_download_date, "field 'tvLastDownloadDate'", TextView.class);
    target.rvDownloadList = Utils.findRequiredViewAsType(source, R.id.rv_download_list, "field 'rvDownloadList'", PullToRefreshCustomRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadArticleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLastDownloadDate = null;
    target.rvDownloadList = null;
  }
}
