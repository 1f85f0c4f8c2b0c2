/*
 * Shows the payment-success dialog from a fixed layout and style, and stops a touch outside the
 * dialog from cancelling it.
 */
package com.qualeno.order.dialog;

import com.obvilin.dialoglib.base.BaseDialogFragment;
import com.qualeno.order.R;

public class PaySuccessDialog extends BaseDialogFragment {

    @Override
    public int getLayoutRes() {
        return R.layout.order_dialog_pay_success;
    }

    @Override
    public int getStyleRes() {
        return R.style.DefaultDialog;
    }

    @Override
    public void setupContent() {
        getDialog().setCanceledOnTouchOutside(false);
    }
}
