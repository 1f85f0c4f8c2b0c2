/*
 * The ButterKnife binder entry for CropMarketActivity: bind returns a
 * CropMarketActivity_ViewBinding over the target, finder and source.
 */
package com.qualeno.quotes.Main;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CropMarketActivity_ViewBinder implements ViewBinder<CropMarketActivity> {
  @Override
  public Unbinder bind(Finder finder, CropMarketActivity target, Object source) {
    return new CropMarketActivity_ViewBinding<>(target, finder, source);
  }
}
