/*
 * ButterKnife binder for NotOpenViewHolder: bind passes target, finder and source to
 * NotOpenViewHolder_ViewBinding and returns it as the Unbinder.
 */
package com.qualeno.newsmain.Sub.adapter.followviewholder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NotOpenViewHolder_ViewBinder implements ViewBinder<NotOpenViewHolder> {
  @Override
  public Unbinder bind(Finder finder, NotOpenViewHolder target, Object source) {
    return new NotOpenViewHolder_ViewBinding<>(target, finder, source);
  }
}
