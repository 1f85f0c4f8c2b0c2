/*
 * Hooks DrawerItemViewHolder into ButterKnife's ViewBinder interface. bind forwards the finder,
 * target holder and source to createUnbinder, which returns a new DrawerItemViewHolderUnbinder
 * built from them.
 */
package com.qualeno.news.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DrawerItemViewHolder_ViewBinder implements ViewBinder<DrawerItemViewHolder> {
  @Override
  public Unbinder bind(Finder finder, DrawerItemViewHolder target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, DrawerItemViewHolder target, Object source) {
    return new DrawerItemViewHolderUnbinder<>(target, finder, source);
  }
}
