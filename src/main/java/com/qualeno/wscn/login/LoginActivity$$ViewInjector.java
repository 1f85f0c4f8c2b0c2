/*
 * Binds LoginActivity's views and click handlers from a layout: inject looks up each id in source,
 * casts it into the matching field, and attaches listeners that forward clicks to the activity's
 * methods. reset clears the field bindings. inject must run after the layout is set, since every
 * lookup is required.
 */
package com.qualeno.wscn.login;

import android.view.View;

import butterknife.ButterKnife;

import com.qualeno.news.R;

public class LoginActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.qualeno.wscn.login.LoginActivity target, Object source) {
    View view;
    // Each lookup passes a label naming the target field or method, which the finder uses to
    // describe the binding if the id cannot be found in source.
    view = finder.findRequiredView(source, R.id.login_name, "field 'mUser'");
    target.mUser = (android.widget.AutoCompleteTextView) view;
    view = finder.findRequiredView(source, R.id.login_pwd, "field 'mPassword'");
    target.mPassword = (android.widget.AutoCompleteTextView) view;
    view = finder.findRequiredView(source, R.id.action_bar_text, "field 'actionBarTextView'");
    target.actionBarTextView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.action_bar_login, "field 'actionBar'");
    target.actionBar = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.top_layout, "field 'mTopLayoutView'");
    // mTopLayoutView and scroll are declared as plain View, so these two assignments need no cast.
    target.mTopLayoutView = view;
    view = finder.findRequiredView(source, R.id.auto_complete, "field 'autoComplete'");
    target.autoComplete = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'scroll'");
    target.scroll = view;
    // For click bindings the view is only used to attach a listener and no field keeps it, so
    // reset has nothing to clear for these five.
    view = finder.findRequiredView(source, R.id.login_wb_btn, "method 'loginByWeibo'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0) {
          // The anonymous listener captures target, which is why the parameter is final; the
          // clicked view p0 is ignored.
          target.loginByWeibo();
        }
      });
    view = finder.findRequiredView(source, R.id.login_qq_btn, "method 'loginByQq'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0) {
          target.loginByQq();
        }
      });
    view = finder.findRequiredView(source, R.id.login_btn, "method 'enterApp'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0) {
          target.enterApp();
        }
      });
    view = finder.findRequiredView(source, R.id.register_tv, "method 'enterRegister'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0) {
          target.enterRegister();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_back, "method 'clickBack'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0) {
          target.clickBack();
        }
      });
  }

  /**
   * Only the seven field references are nulled; the click listeners set by inject stay attached to
   * their views.
   */
  public static void reset(com.qualeno.wscn.login.LoginActivity target) {
    target.mUser = null;
    target.mPassword = null;
    target.actionBarTextView = null;
    target.actionBar = null;
    target.mTopLayoutView = null;
    target.autoComplete = null;
    target.scroll = null;
  }
}
