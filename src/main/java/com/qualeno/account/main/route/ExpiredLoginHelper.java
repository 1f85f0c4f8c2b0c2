/*
 * Reacts to an expired login by removing the current account and showing a relogin dialog on the
 * current activity. A lazily created singleton keeps a map from activity class name to whether its
 * dialog is showing. Repeated errors on one activity therefore show at most one dialog until it is
 * dismissed. The go-login button starts login navigation, and dismissal clears that activity's
 * flag.
 */
package com.qualeno.account.main.route;

import android.app.AlertDialog;
import android.content.DialogInterface;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.qualeno.account.R;
import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.baseui.manager.ActivityStack;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.rpc.exception.RpcExceptionHandler;

import java.util.HashMap;

public class ExpiredLoginHelper implements RpcExceptionHandler {

    private static ExpiredLoginHelper instance;

    /**
     * Creates the instance on first use, checking again inside the lock so that two threads cannot
     * both create one.
     */
    public static ExpiredLoginHelper getInstance() {
        if (instance == null) {
            synchronized (AccountManager.class) {
                if (instance == null) {
                    instance = new ExpiredLoginHelper();
                }
            }
        }
        return instance;
    }

    // Activity class name -> whether the relogin dialog is currently shown on it
    private HashMap<String, Boolean> shownDialogs = new HashMap<>();

    private ExpiredLoginHelper() {
    }

    @Override
    public void onError() {
        // The account is removed before the dialog check, so it is gone even when no new dialog is
        // shown.
        AccountManager.getInstance().removeCurrentAccount();
        showIfNeeded();
    }

    private AlertDialog createDialog(@NonNull AppCompatActivity context, @NonNull String className) {
        return new AlertDialog.Builder(context, R.style.Base_Theme_AppCompat_Light_Dialog_Alert)
                .setMessage(ResourceUtils.getString(R.string.account_account_expired_relogin_text))
                .setPositiveButton(R.string.account_go_login_text, (dialog, which) -> onDialogButtonClick(context, dialog, which))
                .setNegativeButton(R.string.account_cancel_text, null)
                .setOnDismissListener(dialog -> onDialogDismiss(className, dialog))
                .create();
    }

    private static void onDialogButtonClick(@NonNull AppCompatActivity context, DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // Only the positive button starts login navigation; every click then dismisses the
            // dialog, which triggers onDialogDismiss.
            AccountManager.getInstance().checkLoginAndNavigate(context, true, null);
        }
        dialog.dismiss();
    }

    private void onDialogDismiss(@NonNull String className, DialogInterface dialog) {
        // Writing false keeps the key, and showIfNeeded treats false the same as a missing key.
        shownDialogs.put(className, false);
    }

    private void showIfNeeded() {
        AppCompatActivity currentActivity = ActivityStack.getInstance().getCurrentActivity();
        String className = currentActivity.getLocalClassName();
        // Both checks are needed because get returns null for a missing key, which would throw
        // when unboxed. For example, the first error on a screen finds no key, stores true and
        // shows the dialog; a second error before dismissal finds true and returns.
        if (shownDialogs.containsKey(className) && shownDialogs.get(className)) {
            return;
        }
        shownDialogs.put(className, true);
        createDialog(currentActivity, className).show();
    }
}
