/*
 * Creates the unbinder for a ResponseViewHolder: bind passes the target, the ButterKnife finder
 * and the source object to ResponseViewHolder_Unbinder and returns it.
 */
package com.qualeno.author.sub.adapter.viewholder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ResponseViewHolder_ViewBinder implements ViewBinder<ResponseViewHolder> {
  @Override
  public Unbinder bind(Finder finder, ResponseViewHolder target, Object source) {
    return new ResponseViewHolder_Unbinder<>(target, finder, source);
  }
}
