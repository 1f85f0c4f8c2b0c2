/*
 * ButterKnife binder for HaveOpenViewHolder: bind passes target, finder and source to
 * HaveOpenViewHolder_ViewBinding and returns it as the Unbinder.
 */
package com.qualeno.newsmain.Sub.adapter.followviewholder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HaveOpenViewHolder_ViewBinder implements ViewBinder<HaveOpenViewHolder> {
  @Override
  public Unbinder bind(Finder finder, HaveOpenViewHolder target, Object source) {
    return new HaveOpenViewHolder_ViewBinding<>(target, finder, source);
  }
}
