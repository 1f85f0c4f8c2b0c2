/*
 * Implements ButterKnife's ViewBinder for DeveloperActivity by passing the target, finder and
 * source to a new DeveloperActivity_ViewBinding, which is returned as the Unbinder.
 */
package com.qualeno.setting.Main;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DeveloperActivity_ViewBinder implements ViewBinder<DeveloperActivity> {
  @Override
  public Unbinder bind(Finder finder, DeveloperActivity target, Object source) {
    return new DeveloperActivity_ViewBinding<>(target, finder, source);
  }
}
