/*
 * Finds the comment input in a NewsCommentActivity's view tree and stores it in commentEditText,
 * then nulls that field again on unbind. Construction must come first, and unbind may run only
 * once.
 */
package com.qualeno.newsdetail.Main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.newsdetail.NewsDetailResources.NewsDetailIds;

public class NewsCommentActivity_ViewBinding implements Unbinder {
  private NewsCommentActivity target;

  @UiThread
  public NewsCommentActivity_ViewBinding(NewsCommentActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set or
    // the required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsCommentActivity_ViewBinding(NewsCommentActivity target, View source) {
    this.target = target;

    target.commentEditText = Utils.findRequiredViewAsType(source, NewsDetailIds.commentEditText, "field 'commentEditText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsCommentActivity target = this.target;
    // A second call throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commentEditText = null;
  }
}
