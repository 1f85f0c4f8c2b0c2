/*
 * The ButterKnife binder entry for AMarketFullScreenActivity: bind wraps the target, finder and
 * source in an AMarketFullScreenActivity_ViewBinding.
 */
package com.qualeno.quotes.Main;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AMarketFullScreenActivity_ViewBinder implements ViewBinder<AMarketFullScreenActivity> {
  @Override
  public Unbinder bind(Finder finder, AMarketFullScreenActivity target, Object source) {
    return new AMarketFullScreenActivity_ViewBinding<>(target, finder, source);
  }
}
