/*
 * Finds the top view by id inside the given root view, assigns it to the fragment's topView field,
 * and clears that field on unbind.
 */
package com.qualeno.follow.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.follow.R;
import com.qualeno.follow.widget.MobileAndWeiboView;

public class NewsFollowFeedFragment_ViewBinding implements Unbinder {
  private NewsFollowFeedFragment target;

  public NewsFollowFeedFragment_ViewBinding(NewsFollowFeedFragment target, View source) {
    this.target = target;

    // The view must exist in the source view and be a MobileAndWeiboView.
    target.topView = Utils.findRequiredViewAsType(source, R.id.topView, "field 'topView'", MobileAndWeiboView.class);
  }

  @Override
  public void unbind() {
    NewsFollowFeedFragment target = this.target;
    // Calling unbind a second time throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topView = null;
  }
}
