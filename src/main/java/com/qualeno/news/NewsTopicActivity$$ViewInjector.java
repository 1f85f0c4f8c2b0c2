/*
 * Binds the topic screen's action bar, action bar text and divider line to NewsTopicActivity's
 * fields after the BaseListActivity binder runs, and reset clears them after the parent's reset.
 */
package com.qualeno.news;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class NewsTopicActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.qualeno.news.NewsTopicActivity target, Object source) {
    // The parent binder runs first; the quoted text names the field in the error ButterKnife
    // raises when a required view is missing.
    com.qualeno.base.BaseListActivity$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.action_bar, "field 'action_bar'");
    target.action_bar = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.action_bar_text, "field 'action_bar_text'");
    target.action_bar_text = (TextView) view;
    view = finder.findRequiredView(source, R.id.divider_line, "field 'divider_line'");
    target.divider_line = (View) view;
  }

  public static void reset(com.qualeno.news.NewsTopicActivity target) {
    com.qualeno.base.BaseListActivity$$ViewInjector.reset(target);
    target.action_bar = null;
    target.action_bar_text = null;
    target.divider_line = null;
  }
}
