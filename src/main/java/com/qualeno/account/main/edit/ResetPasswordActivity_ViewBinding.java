/*
 * Binds ResetPasswordActivity's password field and submit button. It routes submit clicks to the
 * activity's onClick through a DebouncingOnClickListener, which drops rapid repeat clicks. The
 * submit view is also kept here so unbind can detach that listener as well as clear the fields.
 */
package com.qualeno.account.main.edit;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualeno.account.R;

public class ResetPasswordActivity_ViewBinding implements Unbinder {
  private ResetPasswordActivity target;

  private View submitView;

  public ResetPasswordActivity_ViewBinding(ResetPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ResetPasswordActivity_ViewBinding(final ResetPasswordActivity target, View source) {
    this.target = target;

    target.edNewPwd = Utils.findRequiredViewAsType(source, R.id.ed_newpwd, "field 'edNewPwd'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onClick'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", TextView.class);
    // Kept separately because target.submit is nulled in unbind, yet the listener still has to be
    // removed from this view.
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ResetPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edNewPwd = null;
    target.submit = null;

    // Detaching the listener stops later clicks from calling onClick on a released activity.
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
