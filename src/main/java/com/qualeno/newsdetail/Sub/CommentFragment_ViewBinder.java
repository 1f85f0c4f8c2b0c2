/*
 * ButterKnife view binder for CommentFragment: bind forwards to createBinding, which wraps the
 * target, the finder and the source view in a CommentFragmentBinding.
 */
package com.qualeno.newsdetail.Sub;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CommentFragment_ViewBinder implements ViewBinder<CommentFragment> {
  @Override
  public Unbinder bind(Finder finder, CommentFragment target, Object source) {
    return createBinding(finder, target, source);
  }

  public Unbinder createBinding(Finder finder, CommentFragment
      target, Object source) {
    return new CommentFragmentBinding<>(target, finder, source);
  }
}
