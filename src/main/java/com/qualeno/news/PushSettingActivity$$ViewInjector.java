/*
 * Looks up each required view of the push settings screen by its resource id in the given source
 * and stores it, cast to its declared type, in the matching field of a PushSettingActivity, and
 * can later clear those same fields. Lookup happens once per inject call, in a fixed order; the
 * first id that cannot be found stops the remaining assignments.
 */
package com.qualeno.news;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

public class PushSettingActivity$$ViewInjector {
  /**
   * Fills all 25 view fields of the target: nine checkboxes, two RelativeLayouts, twelve plain
   * divider views and two LinearLayouts. The finder decides how a view is looked up in source, and
   * the quoted text names the field for its failure message. The activity relies on these fields
   * being set before any of its setup methods run.
   */
  public static void inject(ButterKnife.Finder finder, PushSettingActivity target, Object source) {
    View view;
    // Each cast below must agree with the field's declared type; a layout element of another class
    // at this id would fail with a ClassCastException when the cast runs.
    view = finder.findRequiredView(source, R.id.push_checkbox_vibrate, "field 'push_checkbox_vibrate'");
    target.push_checkbox_vibrate = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.push_checkbox_sound, "field 'push_checkbox_sound'");
    target.push_checkbox_sound = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.push_in_night, "field 'push_in_night'");
    target.push_in_night = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.news_push_checkbox, "field 'news_push_checkbox'");
    target.news_push_checkbox = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.domestic_push_checkbox, "field 'domestic_push_checkbox'");
    target.domestic_push_checkbox = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.overseas_push_checkbox, "field 'overseas_push_checkbox'");
    target.overseas_push_checkbox = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.forex_push_checkbox, "field 'forex_push_checkbox'");
    target.forex_push_checkbox = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.commodity_push_checkbox, "field 'commodity_push_checkbox'");
    target.commodity_push_checkbox = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.bond_push_checkbox, "field 'bond_push_checkbox'");
    target.bond_push_checkbox = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.top_layout, "field 'top_layout'");
    target.top_layout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.action_bar, "field 'action_bar'");
    target.action_bar = (RelativeLayout) view;
    // The dividers are only recoloured by the activity, so they are kept as plain View with no
    // cast.
    view = finder.findRequiredView(source, R.id.divider0, "field 'divider0'");
    target.divider0 = view;
    view = finder.findRequiredView(source, R.id.divider1, "field 'divider1'");
    target.divider1 = view;
    view = finder.findRequiredView(source, R.id.divider2, "field 'divider2'");
    target.divider2 = view;
    view = finder.findRequiredView(source, R.id.divider3, "field 'divider3'");
    target.divider3 = view;
    view = finder.findRequiredView(source, R.id.divider4, "field 'divider4'");
    target.divider4 = view;
    view = finder.findRequiredView(source, R.id.divider5, "field 'divider5'");
    target.divider5 = view;
    view = finder.findRequiredView(source, R.id.divider6, "field 'divider6'");
    target.divider6 = view;
    view = finder.findRequiredView(source, R.id.divider7, "field 'divider7'");
    target.divider7 = view;
    view = finder.findRequiredView(source, R.id.divider8, "field 'divider8'");
    target.divider8 = view;
    view = finder.findRequiredView(source, R.id.divider9, "field 'divider9'");
    target.divider9 = view;
    view = finder.findRequiredView(source, R.id.divider10, "field 'divider10'");
    target.divider10 = view;
    view = finder.findRequiredView(source, R.id.divider11, "field 'divider11'");
    target.divider11 = view;
    view = finder.findRequiredView(source, R.id.choose_push, "field 'choose_push'");
    target.choose_push = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.choose, "field 'choose'");
    target.choose = (LinearLayout) view;
  }

  /**
   * Nulls every field that inject set, in the same order, so the target no longer holds references
   * to the views once they are released.
   */
  public static void reset(PushSettingActivity target) {
    target.push_checkbox_vibrate = null;
    target.push_checkbox_sound = null;
    target.push_in_night = null;
    target.news_push_checkbox = null;
    target.domestic_push_checkbox = null;
    target.overseas_push_checkbox = null;
    target.forex_push_checkbox = null;
    target.commodity_push_checkbox = null;
    target.bond_push_checkbox = null;
    target.top_layout = null;
    target.action_bar = null;
    target.divider0 = null;
    target.divider1 = null;
    target.divider2 = null;
    target.divider3 = null;
    target.divider4 = null;
    target.divider5 = null;
    target.divider6 = null;
    target.divider7 = null;
    target.divider8 = null;
    target.divider9 = null;
    target.divider10 = null;
    target.divider11 = null;
    target.choose_push = null;
    target.choose = null;
  }
}
