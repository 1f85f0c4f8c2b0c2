/*
 * Wires OfflineArticleEmptyView's four view fields to the children with matching ids and clears
 * them on unbind. emptyParent is fetched without a type cast because the field is a plain View.
 */
package com.qualeno.news.download.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.news.download.R;

public class OfflineArticleEmptyView_ViewBinding implements Unbinder {
  private OfflineArticleEmptyView target;

  public OfflineArticleEmptyView_ViewBinding(OfflineArticleEmptyView target) {
    this(target, target);
  }

  public OfflineArticleEmptyView_ViewBinding(OfflineArticleEmptyView target, View source) {
    this.target = target;

    target.desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", TextView.class);
    target.cacheBtn = Utils.findRequiredViewAsType(source, R.id.cacheBtn, "field 'cacheBtn'", TextView.class);
    target.emptyIv = Utils.findRequiredViewAsType(source, R.id.empty_iv, "field 'emptyIv'", ImageView.class);
    // If empty_parent is missing, this lookup throws; the target's setBackgroundColor relies on
    // this field.
    target.emptyParent = Utils.findRequiredView(source, R.id.empty_parent, "field 'emptyParent'");
  }

  @Override
  public void unbind() {
    OfflineArticleEmptyView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind throw.
    this.target = null;

    target.desc = null;
    target.cacheBtn = null;
    target.emptyIv = null;
    target.emptyParent = null;
  }
}
