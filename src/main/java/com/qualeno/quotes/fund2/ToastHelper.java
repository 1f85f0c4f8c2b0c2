/*
 * Shows the add and delete confirmation toasts through one shared CustomToast: the first call
 * creates it, and later calls reset the view, duration and position on that same instance before
 * showing it. A null context shows nothing.
 */
package com.qualeno.quotes.fund2;

import android.content.Context;
import android.widget.Toast;

import com.qualeno.quotes.R;

public class ToastHelper {
    private static CustomToast toast;

    public static void showDeleteToast(Context context) {
        showToast(context, R.layout.quotes_delete_custom_toast, Toast.LENGTH_SHORT);
    }

    public static void showAddToast(Context context) {
        showToast(context, R.layout.quotes_add_custom_toast, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, int layoutId, int duration) {
        if (context == null) {
            return;
        }
        if (toast != null) {
            toast.configure(context, layoutId, duration);
        } else {
            toast = new CustomToast(context).configure(context, layoutId, duration);
        }
        toast.show();
    }
}
