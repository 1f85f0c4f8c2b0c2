/*
 * Hooks DrawerFragment into ButterKnife's ViewBinder interface. bind hands the finder, target
 * fragment and source straight to createUnbinder, which wraps them in a new DrawerFragmentUnbinder
 * and returns it.
 */
package com.qualeno.news.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DrawerFragment_ViewBinder implements ViewBinder<DrawerFragment> {
  @Override
  public Unbinder bind(Finder finder, DrawerFragment target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, DrawerFragment target, Object source) {
    return new DrawerFragmentUnbinder<>(target, finder, source);
  }
}
