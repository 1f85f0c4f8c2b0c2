/*
 * Binds a LiveRoomActivity's annotated view fields to views found in a source, and clears them
 * again. inject first passes the target to the BaseListActivity binder so the inherited fields are
 * set. It then looks up each id as a required view and casts it to the field's declared type.
 * reset mirrors this: it clears the base fields, then nulls every field inject set, so the
 * activity keeps no view references afterwards.
 */
package com.qualeno.news;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qualeno.base.BaseListActivity$$ViewInjector;

public class LiveRoomActivity$$ViewInjector {
  /**
   * Each lookup uses findRequiredView, whose description string names the field in the error
   * raised when the id is missing from source. A cast fails at once if the layout declares a
   * different widget class for that id. top_compere_layout is kept as a plain View, so it needs no
   * cast.
   */
  public static void inject(ButterKnife.Finder finder, final LiveRoomActivity target, Object source) {
    BaseListActivity$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.action_bar, "field 'action_bar'");
    target.action_bar = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.action_bar_text, "field 'action_bar_text'");
    target.action_bar_text = (TextView) view;
    view = finder.findRequiredView(source, R.id.people_online, "field 'people_online'");
    target.people_online = (TextView) view;
    view = finder.findRequiredView(source, R.id.send_area, "field 'send_area'");
    target.send_area = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.comment_text, "field 'comment_text'");
    target.comment_text = (EditText) view;
    view = finder.findRequiredView(source, R.id.top_compere_layout, "field 'top_compere_layout'");
    target.top_compere_layout = view;
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = (ImageView) view;
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = (TextView) view;
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = (TextView) view;
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = (TextView) view;
    view = finder.findRequiredView(source, R.id.bg_box, "field 'bg_box'");
    target.bg_box = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.expand_layout, "field 'expand_layout'");
    target.expand_layout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.expand_layout_text, "field 'expand_layout_text'");
    target.expand_layout_text = (TextView) view;
    view = finder.findRequiredView(source, R.id.expand_layout_img, "field 'expand_layout_img'");
    target.expand_layout_img = (ImageView) view;
  }

  /**
   * Meant to follow inject for the same target; it clears the fields in the same order inject set
   * them.
   */
  public static void reset(LiveRoomActivity target) {
    BaseListActivity$$ViewInjector.reset(target);
    target.action_bar = null;
    target.action_bar_text = null;
    target.people_online = null;
    target.send_area = null;
    target.comment_text = null;
    target.top_compere_layout = null;
    target.avatar = null;
    target.name = null;
    target.time = null;
    target.content = null;
    target.bg_box = null;
    target.expand_layout = null;
    target.expand_layout_text = null;
    target.expand_layout_img = null;
  }
}
