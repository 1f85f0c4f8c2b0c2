/*
 * Sends ButterKnife's bind call to bindActivity, which returns a new WitsMineActivityUnbinder
 * built from the target activity, the finder and the source.
 */
package com.qualeno.wits.main;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WitsMineActivity_ViewBinder implements ViewBinder<WitsMineActivity> {
  @Override
  public Unbinder bind(Finder finder, WitsMineActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, WitsMineActivity target, Object source) {
    return new WitsMineActivityUnbinder<>(target, finder, source);
  }
}
