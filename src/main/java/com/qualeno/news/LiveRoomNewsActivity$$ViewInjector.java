/*
 * Binds the activity's three view fields to views looked up by id in the source, after the base
 * list activity's binder has run. reset first calls the base reset, then clears the same three
 * fields.
 */
package com.qualeno.news;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class LiveRoomNewsActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.qualeno.news.LiveRoomNewsActivity target, Object source) {
    com.qualeno.base.BaseListActivity$$ViewInjector.inject(finder, target, source);
    View view;
    // The description string names the field and is used in the error ButterKnife raises when the
    // id is not found.
    view = finder.findRequiredView(source, R.id.action_bar, "field 'action_bar'");
    target.action_bar = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.action_bar_text, "field 'action_bar_text'");
    target.action_bar_text = (TextView) view;
    view = finder.findRequiredView(source, R.id.people_online, "field 'people_online'");
    target.people_online = (TextView) view;
  }

  public static void reset(com.qualeno.news.LiveRoomNewsActivity target) {
    com.qualeno.base.BaseListActivity$$ViewInjector.reset(target);
    target.action_bar = null;
    target.action_bar_text = null;
    target.people_online = null;
  }
}
