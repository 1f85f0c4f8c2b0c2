/*
 * Links PrivateMessageItViewHolder to ButterKnife: bind creates a
 * PrivateMessageItViewHolder_ViewBinding for the target and source and returns it as the Unbinder.
 */
package com.qualeno.author.main.adapter.viewholder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PrivateMessageItViewHolder_ViewBinder implements ViewBinder<PrivateMessageItViewHolder> {
  @Override
  public Unbinder bind(Finder finder, PrivateMessageItViewHolder target, Object source) {
    return new PrivateMessageItViewHolder_ViewBinding<>(target, finder, source);
  }
}
