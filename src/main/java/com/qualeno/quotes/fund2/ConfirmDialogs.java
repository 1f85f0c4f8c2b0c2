/*
 * Shows a modal yes/no dialog that asks the user to confirm an operation on an asset, and reports
 * only the positive choice back through a ConfirmListener. Each button's lambda forwards to a
 * private handler that dismisses the dialog.
 */
package com.qualeno.quotes.fund2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.quotes.R;
import com.qualeno.quotes.listener.ConfirmListener;

public class ConfirmDialogs {

    /**
     * Shows a confirm dialog.
     *
     * @param activity     activity context
     * @param assetLabel   the asset name
     * @param confirmListener listener
     */
    public static void showConfirmDialog(Activity activity,
                                         String assetLabel,
                                         ConfirmListener confirmListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // Non-cancelable, so back press or an outside tap cannot close it; the user has to press
        // one of the two buttons.
        builder.setCancelable(false);
        // A null label falls back to a generic localized asset name, so the title never reads
        // "null".
        String displayText = assetLabel == null ? ResourceUtils.getString(R.string.quotes_the_asset) : assetLabel;
        String msg = ResourceUtils.getString(R.string.quotes_stock_operation_tips);
        // The asset name is substituted into the localized tips string with String.format.
        builder.setTitle(String.format(msg, displayText));
        builder.setPositiveButton(ResourceUtils.getString(R.string.quotes_confirm), (dialog, which) -> onConfirmClicked(confirmListener, dialog, which));
        builder.setNegativeButton(ResourceUtils.getString(R.string.quotes_cancel), (dialog, which) -> onCancelClicked(dialog, which));
        builder.create().show();
    }

    /**
     * Handles a confirm action.
     * @param confirmListener Callback.
     */
    private static void onConfirmClicked(ConfirmListener confirmListener, DialogInterface dialog, int which) {
        // The dialog is dismissed before the listener runs, so the callback can open other UI
        // without this dialog still showing.
        dialog.dismiss();
        confirmListener.onPostiveClick();
    }

    /**
     * Handles a cancel action.
     */
    private static void onCancelClicked(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
