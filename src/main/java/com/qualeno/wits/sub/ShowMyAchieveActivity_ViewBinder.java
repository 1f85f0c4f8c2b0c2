/*
 * Creates ButterKnife's binding for ShowMyAchieveActivity by passing bind on to createUnbinder.
 */
package com.qualeno.wits.sub;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShowMyAchieveActivity_ViewBinder implements ViewBinder<ShowMyAchieveActivity> {
  @Override
  public Unbinder bind(Finder finder, ShowMyAchieveActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, ShowMyAchieveActivity target, Object source) {
    // The unbinder receives the target, finder and source in that order.
    return new ShowMyAchieveActivityUnbinder<>(target, finder, source);
  }
}
