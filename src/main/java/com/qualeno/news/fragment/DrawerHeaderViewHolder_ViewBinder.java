/*
 * Hooks DrawerHeaderViewHolder into ButterKnife's ViewBinder interface. bind passes the finder,
 * target holder and source to createUnbinder, which returns a new DrawerHeaderViewHolderUnbinder
 * built from them.
 */
package com.qualeno.news.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DrawerHeaderViewHolder_ViewBinder implements ViewBinder<DrawerHeaderViewHolder> {
  @Override
  public Unbinder bind(Finder finder, DrawerHeaderViewHolder target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, DrawerHeaderViewHolder target, Object source) {
    return new DrawerHeaderViewHolderUnbinder<>(target, finder, source);
  }
}
