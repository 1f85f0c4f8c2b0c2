/*
 * Binds NewsMainFragment by handing the target, finder and source to a new
 * NewsMainFragmentUnbinder and returning it.
 */
package com.qualeno.newsmain.Main;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NewsMainFragment_ViewBinder implements ViewBinder<NewsMainFragment> {
  @Override public Unbinder bind(Finder finder, NewsMainFragment target, Object source) {
    return new NewsMainFragmentUnbinder<>(target, finder, source);
  }
}
