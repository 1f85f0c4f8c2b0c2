/*
 * Toast whose view is inflated from a layout on each configure call, which also sets the duration,
 * centres the toast and returns the same instance for chaining.
 */
package com.qualeno.quotes.fund2;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

public class CustomToast extends Toast {

    public CustomToast(Context context) {
        super(context);
    }

    public CustomToast configure(Context context, int layoutId, int duration) {
        setView(View.inflate(context, layoutId, null));
        setDuration(duration);
        setGravity(Gravity.CENTER, 0, 0);
        return this;
    }
}
