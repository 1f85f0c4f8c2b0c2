package com.qualeno.baseui.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.Toast;

/**
 * A short toast that shows a layout of its own in the middle of the screen.
 */
public class CustomToast {
    private final Toast toast;

    public CustomToast(Context context, int layoutId) {
        toast = new Toast(context.getApplicationContext());
        toast.setView(LayoutInflater.from(context).inflate(layoutId, null));
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
    }

    public void show() {
        toast.show();
    }
}
