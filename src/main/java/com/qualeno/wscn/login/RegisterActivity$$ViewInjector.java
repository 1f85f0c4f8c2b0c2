/*
 * Binds the register screen's views into the activity's fields and wires up its register button,
 * for use through ButterKnife.inject. inject looks up each id in the source, casts the view to the
 * field's type and stores it. reset clears those same fields so the activity stops holding the
 * views.
 */
package com.qualeno.wscn.login;

import android.view.View;

import butterknife.ButterKnife;

import com.qualeno.news.R;

public class RegisterActivity$$ViewInjector {
  /**
   * Every lookup is required, so a layout that lacks any of these ids stops injection with an
   * error naming the quoted field or method.
   */
  public static void inject(final ButterKnife.Finder finder, final com.qualeno.wscn.login.RegisterActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.avatar, "field 'mAvatar'");
    target.mAvatar = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.user_name, "field 'mUserName'");
    target.mUserName = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.user_account, "field 'mUser'");
    target.mUser = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.user_email, "field 'mEmail'");
    target.mEmail = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.user_pwd, "field 'mPassword'");
    target.mPassword = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.action_bar_text, "field 'actionBarTextView'");
    target.actionBarTextView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.action_bar, "field 'actionBar'");
    target.actionBar = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.top_layout, "field 'mTopLayoutView'");
    // Kept as a plain View because only its background colour is changed.
    target.mTopLayoutView = view;
    // The button is not stored in a field; it only gets a listener that forwards each click to
    // doRegiste.
    view = finder.findRequiredView(source, R.id.registe_btn, "method 'doRegiste'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
            android.view.View p0
        ) {
          target.doRegiste();
        }
      });
  }

  /**
   * Nulls the eight view fields but leaves the register button's click listener in place.
   */
  public static void reset(com.qualeno.wscn.login.RegisterActivity target) {
    target.mAvatar = null;
    target.mUserName = null;
    target.mUser = null;
    target.mEmail = null;
    target.mPassword = null;
    target.actionBarTextView = null;
    target.actionBar = null;
    target.mTopLayoutView = null;
  }
}
