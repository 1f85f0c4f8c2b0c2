/*
 * Assigns PasswordDialog's four bound views from the given root view and clears them again on
 * unbind.
 */
package com.qualeno.premium.main.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.premium.R;

public class PasswordDialog_ViewBinding implements Unbinder {
  private PasswordDialog target;

  @UiThread
  public PasswordDialog_ViewBinding(PasswordDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is absent or its view is of another type, naming
    // the quoted field in the message.
    target.inputEditText = Utils.findRequiredViewAsType(source, R.id.inputEditText, "field 'inputEditText'", EditText.class);
    target.btn = Utils.findRequiredViewAsType(source, R.id.btn, "field 'btn'", TextView.class);
    target.ruleTv = Utils.findRequiredViewAsType(source, R.id.ruleTv, "field 'ruleTv'", TextView.class);
    target.dismissBtn = Utils.findRequiredViewAsType(source, R.id.dismissBtn, "field 'dismissBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PasswordDialog target = this.target;
    // Clearing target before nulling the fields makes a second unbind throw instead of silently
    // repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputEditText = null;
    target.btn = null;
    target.ruleTv = null;
    target.dismissBtn = null;
  }
}
