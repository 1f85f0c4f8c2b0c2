/*
 * Connects EditTelActivity's seven annotated view fields to views found by id in a source view,
 * and clears them again in unbind. It attaches no click listeners; the activity wires its own
 * clicks in doInitSubViews. A lookup throws when a required view is missing or has the wrong type.
 */
package com.qualeno.account.main.edit;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.account.R;
import com.qualeno.baseui.widget.TitleBar;

public class EditTelActivity_ViewBinding implements Unbinder {
  private EditTelActivity target;

  /**
   * Searches the window's decor view, so it works only after the activity's content view has been
   * set.
   */
  public EditTelActivity_ViewBinding(EditTelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditTelActivity_ViewBinding(EditTelActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.editTel = Utils.findRequiredViewAsType(source, R.id.tv_edit_tel, "field 'editTel'", AutoCompleteTextView.class);
    target.btnCheck = Utils.findRequiredViewAsType(source, R.id.btn_check, "field 'btnCheck'", TextView.class);
    target.editCheck = Utils.findRequiredViewAsType(source, R.id.edit_check, "field 'editCheck'", AutoCompleteTextView.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", TextView.class);
    target.inputLayout = Utils.findRequiredViewAsType(source, R.id.inputLayout, "field 'inputLayout'", LinearLayout.class);
    target.countryIdTv = Utils.findRequiredViewAsType(source, R.id.countryIdTv, "field 'countryIdTv'", TextView.class);
  }

  @Override
  public void unbind() {
    EditTelActivity target = this.target;
    // target is cleared on the first unbind, so a second call ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.editTel = null;
    target.btnCheck = null;
    target.editCheck = null;
    target.submit = null;
    target.inputLayout = null;
    target.countryIdTv = null;
  }
}
