/*
 * Builds each dialog with AlertDialog.Builder and shows it at once, returning the shown dialog so
 * the caller can dismiss it; the context must be able to host a window, such as an Activity.
 */
package com.qualeno.global.preferences;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.qualeno.global.R;

/**
 * Plain message dialogs: a confirmation with OK and cancel, and an alert with OK only. The listener
 * gets DialogInterface.BUTTON_POSITIVE or BUTTON_NEGATIVE.
 */
public class DialogUtils {

    /**
     * One listener serves both buttons, so it must check its which argument; closing the dialog
     * with the back key calls neither button's listener.
     */
    public static AlertDialog showConfirmDialog(Context context, CharSequence message, DialogInterface.OnClickListener listener) {
        return new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(R.string.global_dialog_confirm, listener)
                .setNegativeButton(R.string.global_dialog_cancel, listener)
                .show();
    }

    /** With the given texts on the confirm and cancel buttons. */
    public static AlertDialog showConfirmDialog(Context context, CharSequence message, DialogInterface.OnClickListener listener,
                                                CharSequence confirmText, CharSequence cancelText) {
        return new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(confirmText, listener)
                .setNegativeButton(cancelText, listener)
                .show();
    }

    /**
     * Same as the three-argument showConfirmDialog, with the default confirm and cancel texts.
     */
    public static AlertDialog showConfirm(Context context, CharSequence message, DialogInterface.OnClickListener listener) {
        return showConfirmDialog(context, message, listener);
    }

    /**
     * Only the positive button exists, so the listener sees only BUTTON_POSITIVE.
     */
    public static AlertDialog showAlert(Context context, CharSequence message, DialogInterface.OnClickListener listener) {
        return new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(R.string.global_dialog_confirm, listener)
                .show();
    }
}
