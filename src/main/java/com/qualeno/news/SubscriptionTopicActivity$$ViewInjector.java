/*
 * Binds and clears the three action-bar views of SubscriptionTopicActivity: inject first lets the
 * base list activity bind its own views, then finds each required view by id and casts it into its
 * field. reset nulls the same fields after the base reset, so both methods must keep the same
 * field set.
 */
package com.qualeno.news;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qualeno.base.BaseListActivity$$ViewInjector;

public class SubscriptionTopicActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SubscriptionTopicActivity target, Object source) {
    BaseListActivity$$ViewInjector.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.action_bar, "field 'action_bar'");
    target.action_bar = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.action_bar_text, "field 'action_bar_text'");
    target.action_bar_text = (TextView) view;
    view = finder.findRequiredView(source, R.id.divider_line, "field 'divider_line'");
    target.divider_line = view;
  }

  public static void reset(SubscriptionTopicActivity target) {
    BaseListActivity$$ViewInjector.reset(target);

    target.action_bar = null;
    target.action_bar_text = null;
    target.divider_line = null;
  }
}
