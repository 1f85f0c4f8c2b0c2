/*
 * Links PrivateMessageMeViewHolder to ButterKnife: bind creates a
 * PrivateMessageMeViewHolder_ViewBinding for the target and source and returns it as the Unbinder.
 */
package com.qualeno.author.main.adapter.viewholder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PrivateMessageMeViewHolder_ViewBinder implements ViewBinder<PrivateMessageMeViewHolder> {
  @Override
  public Unbinder bind(Finder finder, PrivateMessageMeViewHolder target, Object source) {
    return new PrivateMessageMeViewHolder_ViewBinding<>(target, finder, source);
  }
}
