/*
 * Shows a dialog only when it is not already showing and its activity is not finishing. Null
 * arguments are ignored.
 */
package com.zaltenia.marketlibrary.util;

import android.app.Activity;
import android.app.Dialog;

/**
 * 只在宿主 Activity 仍在前台时显示对话框
 */
public class DialogHelper {

    private DialogHelper() {
    }

    public static void showDialog(Activity activity, Dialog dialog) {
        if (activity == null || dialog == null || activity.isFinishing() || dialog.isShowing()) {
            return;
        }
        dialog.show();
    }
}
