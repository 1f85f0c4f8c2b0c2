/*
 * Connects FastLoginFragment to its layout. It finds the two edit fields, the agreement text and
 * four clickable views by id, and stores them in the fragment's fields. All four clickable views
 * send their clicks to the single onClick(View) with the clicked view, which is why onClick tells
 * them apart by id. unbind clears the fields and the listeners.
 */
package com.qualeno.account.sub;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualeno.account.R;
import com.qualeno.baseui.customView.IconView;

public class FastLoginFragment_ViewBinding implements Unbinder {
  private FastLoginFragment target;

  /**
   * The binding keeps its own references to the clickable views, named like the fragment's fields.
   * This lets unbind remove their listeners after the fragment fields are nulled.
   */
  private View sendMsgBtn;

  private View loginTv;

  private View countryIdTv;

  private View emailLogin;

  /**
   * target is final so the anonymous listeners can call it.
   */
  public FastLoginFragment_ViewBinding(final FastLoginFragment target, View source) {
    this.target = target;

    View view;
    target.userNameEdit = Utils.findRequiredViewAsType(source, R.id.userNameEdit, "field 'userNameEdit'", EditText.class);
    target.passwordEdit = Utils.findRequiredViewAsType(source, R.id.passwordEdit, "field 'passwordEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.sendMsgBtn, "field 'sendMsgBtn' and method 'onClick'");
    target.sendMsgBtn = Utils.castView(view, R.id.sendMsgBtn, "field 'sendMsgBtn'", TextView.class);
    sendMsgBtn = view;
    // Each debouncing listener passes p0, the tapped view, so onClick can read its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.loginTv, "field 'loginTv' and method 'onClick'");
    target.loginTv = Utils.castView(view, R.id.loginTv, "field 'loginTv'", TextView.class);
    loginTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.countryIdTv, "field 'countryIdTv' and method 'onClick'");
    target.countryIdTv = Utils.castView(view, R.id.countryIdTv, "field 'countryIdTv'", TextView.class);
    countryIdTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // userAgreement gets no click listener here; touches on its text go to the movement method the
    // fragment sets.
    target.userAgreement = Utils.findRequiredViewAsType(source, R.id.userAgreement, "field 'userAgreement'", TextView.class);
    view = Utils.findRequiredView(source, R.id.email_login, "field 'emailLogin' and method 'onClick'");
    target.emailLogin = Utils.castView(view, R.id.email_login, "field 'emailLogin'", IconView.class);
    emailLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FastLoginFragment target = this.target;
    // Calling unbind twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userNameEdit = null;
    target.passwordEdit = null;
    target.sendMsgBtn = null;
    target.loginTv = null;
    target.countryIdTv = null;
    target.userAgreement = null;
    target.emailLogin = null;

    sendMsgBtn.setOnClickListener(null);
    sendMsgBtn = null;
    loginTv.setOnClickListener(null);
    loginTv = null;
    countryIdTv.setOnClickListener(null);
    countryIdTv = null;
    emailLogin.setOnClickListener(null);
    emailLogin = null;
  }
}
