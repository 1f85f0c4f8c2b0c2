/*
 * Creates the unbinder for a PredictionViewHolder: bind passes the target, the ButterKnife finder
 * and the source object to PredictionViewHolder_Unbinder and returns it.
 */
package com.qualeno.author.sub.adapter.viewholder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PredictionViewHolder_ViewBinder implements ViewBinder<PredictionViewHolder> {
  @Override
  public Unbinder bind(Finder finder, PredictionViewHolder target, Object source) {
    return new PredictionViewHolder_Unbinder<>(target, finder, source);
  }
}
