/*
 * Wires and clears the video holder's nested list view. The constructor finds the required
 * CustomRecycleView inside source and stores it on the target before that holder configures it;
 * unbind clears the target reference and the field.
 */
package com.qualeno.newsmain.Sub.adapter.newsholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.baseui.customView.CustomRecycleView;
import com.qualeno.newsmain.NewsMainResource;

public class ArticleSearchVideoViewHolder_ViewBinding implements Unbinder {
  private ArticleSearchVideoViewHolder target;

  @UiThread
  public ArticleSearchVideoViewHolder_ViewBinding(ArticleSearchVideoViewHolder target,
      View source) {
    this.target = target;

    // Throws if the id is absent from source or the view is not a CustomRecycleView.
    target.recycleView = Utils.findRequiredViewAsType(source, NewsMainResource.id.recycleView, "field 'recycleView'", CustomRecycleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticleSearchVideoViewHolder target = this.target;
    // Unbinding twice throws, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
  }
}
