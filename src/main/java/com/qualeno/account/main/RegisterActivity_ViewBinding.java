/*
 * Binds RegisterActivity's three EditText and three TextView fields to views in its layout. Clicks
 * on countryIdTv, sendMsgBtn and loginTv go to the activity's onClick. The clickable views are
 * also kept in this class's own fields, so unbind can still remove their listeners after the
 * activity's fields are cleared.
 */
package com.qualeno.account.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualeno.account.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  /**
   * Held only so unbind can remove the listener set on this view.
   */
  private View countryIdView;

  private View sendMsgView;

  private View loginView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    target.userNameEdit = Utils.findRequiredViewAsType(source, R.id.userNameEdit, "field 'userNameEdit'", EditText.class);
    target.msgEditText = Utils.findRequiredViewAsType(source, R.id.msgEditText, "field 'msgEditText'", EditText.class);
    target.passwordEdit = Utils.findRequiredViewAsType(source, R.id.passwordEdit, "field 'passwordEdit'", EditText.class);
    // Reused for each clickable view: found without a type, cast to TextView, stored, then given a
    // listener.
    View view;
    view = Utils.findRequiredView(source, R.id.countryIdTv, "field 'countryIdTv' and method 'onClick'");
    target.countryIdTv = Utils.castView(view, R.id.countryIdTv, "field 'countryIdTv'", TextView.class);
    countryIdView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap does
    // not send onClick two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view through so onClick can branch on its id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sendMsgBtn, "field 'sendMsgBtn' and method 'onClick'");
    target.sendMsgBtn = Utils.castView(view, R.id.sendMsgBtn, "field 'sendMsgBtn'", TextView.class);
    sendMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.loginTv, "field 'loginTv' and method 'onClick'");
    target.loginTv = Utils.castView(view, R.id.loginTv, "field 'loginTv'", TextView.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // Throws on a second call, because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userNameEdit = null;
    target.msgEditText = null;
    target.passwordEdit = null;
    target.countryIdTv = null;
    target.sendMsgBtn = null;
    target.loginTv = null;

    // The listeners are removed after the activity fields are nulled; the views are still
    // reachable through these binding fields.
    countryIdView.setOnClickListener(null);
    countryIdView = null;
    sendMsgView.setOnClickListener(null);
    sendMsgView = null;
    loginView.setOnClickListener(null);
    loginView = null;
  }
}
