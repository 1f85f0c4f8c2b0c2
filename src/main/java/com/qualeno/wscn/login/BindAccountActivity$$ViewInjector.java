/*
 * Binds the bind-account screen's view fields to views looked up by id in source, and wires one
 * click handler that calls the screen's doBind. inject must run after the layout exists, because
 * each field comes from an id lookup in source. reset nulls every field that inject set, so the
 * activity no longer holds references to its views.
 */
package com.qualeno.wscn.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qualeno.news.R;

public class BindAccountActivity$$ViewInjector {
  /**
   * Each findRequiredView call passes a description naming the field or method, and ButterKnife
   * puts it in the error when that id is absent from source, so a layout missing any of these ids
   * fails here.
   */
  public static void inject(ButterKnife.Finder finder, final com.qualeno.wscn.login.BindAccountActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.avatar, "field 'mAvatar'");
    target.mAvatar = (ImageView) view;
    view = finder.findRequiredView(source, R.id.user_name, "field 'mUserName'");
    target.mUserName = (TextView) view;
    view = finder.findRequiredView(source, R.id.user_account, "field 'mAccount'");
    target.mAccount = (EditText) view;
    view = finder.findRequiredView(source, R.id.user_pwd, "field 'mPassword'");
    target.mPassword = (EditText) view;
    view = finder.findRequiredView(source, R.id.action_bar_text, "field 'actionBarTextView'");
    target.actionBarTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.action_bar, "field 'actionBar'");
    target.actionBar = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.top_layout, "field 'mTopLayoutView'");
    target.mTopLayoutView = view;
    // The anonymous listener captures target, so every click on this view calls target.doBind().
    view = finder.findRequiredView(source, R.id.registe_btn, "method 'doBind'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.doBind();
        }
      });
  }

  /**
   * Clears the seven fields set by inject; the click listener stays attached to its view.
   */
  public static void reset(com.qualeno.wscn.login.BindAccountActivity target) {
    target.mAvatar = null;
    target.mUserName = null;
    target.mAccount = null;
    target.mPassword = null;
    target.actionBarTextView = null;
    target.actionBar = null;
    target.mTopLayoutView = null;
  }
}
