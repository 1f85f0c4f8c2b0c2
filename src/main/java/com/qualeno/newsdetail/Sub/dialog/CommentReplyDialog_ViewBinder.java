package com.qualeno.newsdetail.Sub.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * ButterKnife binder that builds the CommentReplyDialogBinding for the dialog.
 */
public final class CommentReplyDialog_ViewBinder implements ViewBinder<CommentReplyDialog> {
  @Override
  public Unbinder bind(Finder finder, CommentReplyDialog target, Object source) {
    return createBinding(finder, target, source);
  }

  public Unbinder createBinding(Finder finder,
      CommentReplyDialog target, Object source) {
    return new CommentReplyDialogBinding<>(target, finder, source);
  }
}
