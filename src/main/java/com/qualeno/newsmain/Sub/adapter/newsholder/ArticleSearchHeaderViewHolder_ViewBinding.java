/*
 * Wires and clears the header holder's title view. The constructor looks up the required TextView
 * inside source and stores it on the target; unbind drops both the target reference and that
 * field.
 */
package com.qualeno.newsmain.Sub.adapter.newsholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.newsmain.NewsMainResource;

public class ArticleSearchHeaderViewHolder_ViewBinding implements Unbinder {
  private ArticleSearchHeaderViewHolder target;

  @UiThread
  public ArticleSearchHeaderViewHolder_ViewBinding(ArticleSearchHeaderViewHolder target,
      View source) {
    this.target = target;

    // The lookup throws if source has no view with this id or it is not a TextView; the quoted
    // label names the field in that error.
    target.title = Utils.findRequiredViewAsType(source, NewsMainResource.id.title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticleSearchHeaderViewHolder target = this.target;
    // A second call finds target already null and throws, so each binding may be unbound once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
  }
}
