package com.qualeno.news;

import android.view.View;

import butterknife.ButterKnife;

/**
 * Binds live_calendar_guide from the layout. findRequiredView fails if the view is missing.
 */
public class MainActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MainActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.live_calendar_guide, "field 'live_calendar_guide'");
    target.live_calendar_guide = view;
  }

  /**
   * Clears the bound view so that it is no longer referenced.
   */
  public static void reset(MainActivity target) {
    target.live_calendar_guide = null;
  }
}
