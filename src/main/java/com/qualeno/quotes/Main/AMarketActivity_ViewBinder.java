/*
 * The ButterKnife binder entry for AMarketActivity: bind returns an AMarketActivity_ViewBinding
 * that resolves the target's views through the finder and source.
 */
package com.qualeno.quotes.Main;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AMarketActivity_ViewBinder implements ViewBinder<AMarketActivity> {
  @Override
  public Unbinder bind(Finder finder, AMarketActivity target, Object source) {
    return new AMarketActivity_ViewBinding<>(target, finder, source);
  }
}
