/*
 * The base class asks getLayoutRes and getStyleRes for the layout and style it shows. setupContent
 * makes the window background transparent so only the layout's own content is drawn. onCancel runs
 * the base handling first, then forwards the cancel to the listener, if one was set.
 */
package com.qualeno.baseui.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.obvilin.dialoglib.base.BaseDialogFragment;
import com.qualeno.baseui.R;

/**
 * Modal loading spinner; callers may show another layout through layoutId and learn of a back
 * press through setOnCancelListener.
 */
public class LoadingDialog extends BaseDialogFragment {

    /**
     * Read on each getLayoutRes call; it defaults to the spinner layout.
     */
    public int layoutId = R.layout.base_dialog_loading;
    private DialogInterface.OnCancelListener cancelListener;

    @Override
    public int getLayoutRes() {
        return layoutId;
    }

    @Override
    public int getStyleRes() {
        return R.style.base_LoadingDialog;
    }

    @Override
    public void setupContent() {
        // Before a dialog exists, getDialog or its window can be null; the check skips the
        // background change then instead of throwing.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        this.cancelListener = listener;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // With no listener set, a cancel only closes the dialog.
        if (cancelListener != null) {
            cancelListener.onCancel(dialog);
        }
    }
}
