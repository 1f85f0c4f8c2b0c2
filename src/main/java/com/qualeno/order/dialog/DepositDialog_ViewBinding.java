/*
 * Wires DepositDialog's twelve view fields to its layout and attaches debounced click listeners to
 * the close icon, confirm button and negative button. These listeners call cancel(), sure() and
 * negBtnClick() on the dialog. Each lookup throws an exception naming the field if the view is
 * missing or of another type. unbind clears every field and listener and marks the binding as
 * cleared, so it may run only once.
 */
package com.qualeno.order.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualeno.baseui.customView.IconView;
import com.qualeno.order.R;

public class DepositDialog_ViewBinding implements Unbinder {
  private DepositDialog target;

  /**
   * Views whose listeners are installed here are kept, so unbind can detach them after the
   * dialog's fields are nulled.
   */
  private View dialogCancelView;

  private View dialogBtnView;

  private View dialogNegBtnView;

  public DepositDialog_ViewBinding(final DepositDialog target, View source) {
    this.target = target;

    View view;
    target.dialogImg = Utils.findRequiredViewAsType(source, R.id.dialogImg, "field 'dialogImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.dialogCancel, "field 'dialogCancel' and method 'cancel'");
    // The close icon is found as a plain view for the listener and cast to IconView for the field,
    // so a layout with another view type fails here.
    target.dialogCancel = Utils.castView(view, R.id.dialogCancel, "field 'dialogCancel'", IconView.class);
    dialogCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
    target.dialogTitle = Utils.findRequiredViewAsType(source, R.id.dialogTitle, "field 'dialogTitle'", TextView.class);
    target.dialogContent = Utils.findRequiredViewAsType(source, R.id.dialogContent, "field 'dialogContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dialogBtn, "field 'dialogBtn' and method 'sure'");
    target.dialogBtn = Utils.castView(view, R.id.dialogBtn, "field 'dialogBtn'", TextView.class);
    dialogBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sure();
      }
    });
    view = Utils.findRequiredView(source, R.id.dialogNegBtn, "field 'dialogNegBtn' and method 'negBtnClick'");
    target.dialogNegBtn = Utils.castView(view, R.id.dialogNegBtn, "field 'dialogNegBtn'", TextView.class);
    dialogNegBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.negBtnClick();
      }
    });
    // No listener is set for the withdraw button; DepositDialog attaches one itself in edit mode.
    target.depositBtn = Utils.findRequiredViewAsType(source, R.id.depositBtn, "field 'depositBtn'", TextView.class);
    target.depositAmount = Utils.findRequiredViewAsType(source, R.id.depositAmount, "field 'depositAmount'", EditText.class);
    // These four containers are bound as plain View, and the dialog only toggles their visibility.
    target.bottomLayout = Utils.findRequiredView(source, R.id.bottomLayout, "field 'bottomLayout'");
    target.dividerLine = Utils.findRequiredView(source, R.id.dividerLine, "field 'dividerLine'");
    target.editRl = Utils.findRequiredView(source, R.id.editRl, "field 'editRl'");
    target.depositBtnRl = Utils.findRequiredView(source, R.id.depositBtnRl, "field 'depositBtnRl'");
  }

  @Override
  public void unbind() {
    DepositDialog target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialogImg = null;
    target.dialogCancel = null;
    target.dialogTitle = null;
    target.dialogContent = null;
    target.dialogBtn = null;
    target.dialogNegBtn = null;
    target.depositBtn = null;
    target.depositAmount = null;
    target.bottomLayout = null;
    target.dividerLine = null;
    target.editRl = null;
    target.depositBtnRl = null;

    // Listeners are removed through the saved references, since the matching dialog fields are
    // already null.
    dialogCancelView.setOnClickListener(null);
    dialogCancelView = null;
    dialogBtnView.setOnClickListener(null);
    dialogBtnView = null;
    dialogNegBtnView.setOnClickListener(null);
    dialogNegBtnView = null;
  }
}
