/*
 * Binds the fragment's loading-progress and empty-comments views from the inflated source by
 * resource id, and reset clears both references again.
 */
package com.qualeno.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.qualeno.news.R;

public class UserMyCommentFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final UserMyCommentFragment target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent from the
    // source.
    view = finder.findRequiredView(source, R.id.loading_progress, "field 'mLoadingProgress'");
    target.mLoadingProgress = view;
    view = finder.findRequiredView(source, R.id.comment_empty, "field 'mNoComments'");
    target.mNoComments = view;
  }

  public static void reset(UserMyCommentFragment target) {
    target.mLoadingProgress = null;
    target.mNoComments = null;
  }
}
