/*
 * ButterKnife view binder for NewsLiveDetailFragment: bind forwards straight to createBinding,
 * which returns a NewsLiveDetailFragmentBinding built from the target, finder and source.
 */
package com.qualeno.newsdetail.Sub;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NewsLiveDetailFragment_ViewBinder implements ViewBinder<NewsLiveDetailFragment> {
  @Override
  public Unbinder bind(Finder finder, NewsLiveDetailFragment target, Object source) {
    return createBinding(finder, target, source);
  }

  public Unbinder createBinding(Finder finder,
      NewsLiveDetailFragment target, Object source) {
    return new NewsLiveDetailFragmentBinding<>(target, finder, source);
  }
}
