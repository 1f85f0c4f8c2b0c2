/*
 * ButterKnife view binder for NewsDetailFragment: bind just delegates to createBinding, which
 * builds a NewsDetailFragmentBinding from the target, finder and source.
 */
package com.qualeno.newsdetail.Sub;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NewsDetailFragment_ViewBinder implements ViewBinder<NewsDetailFragment> {
  @Override
  public Unbinder bind(Finder finder, NewsDetailFragment target, Object source) {
    return createBinding(finder, target, source);
  }

  public Unbinder createBinding(Finder finder,
      NewsDetailFragment target, Object source) {
    return new NewsDetailFragmentBinding<>(target, finder, source);
  }
}
