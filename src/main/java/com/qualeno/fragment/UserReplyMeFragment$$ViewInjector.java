/*
 * Binds the loading progress view and the empty-comments view from the given source onto the
 * fragment's fields, and clears both on reset; each label names the field a missing view was meant
 * for.
 */
package com.qualeno.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.qualeno.news.R;

public class UserReplyMeFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.qualeno.fragment.UserReplyMeFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.loading_progress, "field 'mLoadingProgress'");
    target.mLoadingProgress = view;
    view = finder.findRequiredView(source, R.id.comment_empty, "field 'mNoComments'");
    target.mNoComments = view;
  }

  public static void reset(com.qualeno.fragment.UserReplyMeFragment target) {
    target.mLoadingProgress = null;
    target.mNoComments = null;
  }
}
