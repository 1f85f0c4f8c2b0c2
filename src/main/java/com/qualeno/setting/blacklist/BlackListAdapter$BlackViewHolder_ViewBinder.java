/*
 * Implements ButterKnife's ViewBinder for BlackListAdapter.BlackViewHolder by returning, as the
 * Unbinder, a new BlackListAdapter$BlackViewHolder_ViewBinding built from the target, finder and
 * source.
 */
package com.qualeno.setting.blacklist;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BlackListAdapter$BlackViewHolder_ViewBinder implements ViewBinder<BlackListAdapter.BlackViewHolder> {
  @Override
  public Unbinder bind(Finder finder, BlackListAdapter.BlackViewHolder target, Object source) {
    return new BlackListAdapter$BlackViewHolder_ViewBinding<>(target, finder, source);
  }
}
