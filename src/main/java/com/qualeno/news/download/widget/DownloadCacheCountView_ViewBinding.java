/*
 * Assigns DownloadCacheCountView's networkHint, loadCount and loadingParent from the children with
 * matching ids and nulls them on unbind. loadingParent is resolved as a LinearLayout, so the
 * layout's view with that id must be one.
 */
package com.qualeno.news.download.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.news.download.R;

public class DownloadCacheCountView_ViewBinding implements Unbinder {
  private DownloadCacheCountView target;

  /**
   * The single-argument form treats the view as its own search root.
   */
  public DownloadCacheCountView_ViewBinding(DownloadCacheCountView target) {
    this(target, target);
  }

  public DownloadCacheCountView_ViewBinding(DownloadCacheCountView target, View source) {
    this.target = target;

    target.networkHint = Utils.findRequiredViewAsType(source, R.id.network_hint, "field 'networkHint'", TextView.class);
    target.loadCount = Utils.findRequiredViewAsType(source, R.id.load_count, "field 'loadCount'", TextView.class);
    target.loadingParent = Utils.findRequiredViewAsType(source, R.id.loading_parent, "field 'loadingParent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DownloadCacheCountView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Only the first unbind succeeds; a second finds target null and throws.
    this.target = null;

    target.networkHint = null;
    target.loadCount = null;
    target.loadingParent = null;
  }
}
