/*
 * Binds DebugHelpActivity's view fields to views found in a source. inject looks up each id with
 * findRequiredView and casts the view to the field's type. reset sets the same eleven fields back
 * to null.
 */
package com.qualeno.news;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class DebugHelpActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final DebugHelpActivity target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from source, and the string names the field
    // for that failure.
    view = finder.findRequiredView(source, R.id.but_upload_log, "field 'but_upload_log'");
    target.but_upload_log = (Button) view;
    view = finder.findRequiredView(source, R.id.but_copy_serial_number, "field 'but_copy_serial_number'");
    target.but_copy_serial_number = (Button) view;
    view = finder.findRequiredView(source, R.id.tv_serial_number, "field 'tv_serial_number'");
    target.tv_serial_number = (TextView) view;
    view = finder.findRequiredView(source, R.id.checkbox_debug, "field 'checkbox_debug'");
    target.checkbox_debug = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.top_layout, "field 'top_layout'");
    target.top_layout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.action_bar, "field 'action_bar'");
    target.action_bar = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.action_bar_text, "field 'action_bar_text'");
    target.action_bar_text = (TextView) view;
    view = finder.findRequiredView(source, R.id.divider_line, "field 'divider_line'");
    // Divider fields are declared as plain View, so no cast is needed.
    target.divider_line = view;
    view = finder.findRequiredView(source, R.id.divider_line1, "field 'divider_line1'");
    target.divider_line1 = view;
    view = finder.findRequiredView(source, R.id.divider_line2, "field 'divider_line2'");
    target.divider_line2 = view;
    view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
    target.layout = (LinearLayout) view;
  }

  /**
   * Clears every field that inject sets, leaving the activity without view references until inject
   * runs again.
   */
  public static void reset(DebugHelpActivity target) {
    target.but_upload_log = null;
    target.but_copy_serial_number = null;
    target.tv_serial_number = null;
    target.checkbox_debug = null;
    target.top_layout = null;
    target.action_bar = null;
    target.action_bar_text = null;
    target.divider_line = null;
    target.divider_line1 = null;
    target.divider_line2 = null;
    target.layout = null;
  }
}
