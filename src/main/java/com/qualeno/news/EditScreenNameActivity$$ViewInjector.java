/*
 * Binds the views of the screen-name editing activity. inject looks up each required view by
 * resource id in source and casts it into the matching target field. reset nulls those same six
 * fields.
 */
package com.qualeno.news;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.qualeno.view.HeaderView;

public class EditScreenNameActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final EditScreenNameActivity target, Object source) {
    View view;
    // The string names the field for the error that findRequiredView reports when the id is
    // missing from the layout.
    view = finder.findRequiredView(source, R.id.screen_name, "field 'mScreenName'");
    target.mScreenName = (EditText) view;
    view = finder.findRequiredView(source, R.id.header_view, "field 'header_view'");
    target.header_view = (HeaderView) view;
    view = finder.findRequiredView(source, R.id.top_layout, "field 'mTopLayout'");
    target.mTopLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.screen_name_layout, "field 'mScreenNameLayout'");
    target.mScreenNameLayout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.divider_line2, "field 'mDividerLine2'");
    // Divider lines are kept as plain View, so no cast is needed.
    target.mDividerLine2 = view;
    view = finder.findRequiredView(source, R.id.divider_line3, "field 'mDividerLine3'");
    target.mDividerLine3 = view;
  }

  public static void reset(EditScreenNameActivity target) {
    target.mScreenName = null;
    target.header_view = null;
    target.mTopLayout = null;
    target.mScreenNameLayout = null;
    target.mDividerLine2 = null;
    target.mDividerLine3 = null;
  }
}
