package com.qualeno.baseui.widget;

import android.app.AlertDialog;
import android.content.Context;

import com.qualeno.baseui.R;

/**
 * Tells the user that a reminder went into the system calendar, where it can be removed again;
 * one button closes it.
 */
public class ReminderSetFragment extends AlertDialog {

    public ReminderSetFragment(Context context) {
        super(context);
        setMessage(context.getString(R.string.base_reminder_set));
        setButton(BUTTON_POSITIVE, context.getString(R.string.base_reminder_got_it), (dialog, which) -> dismiss());
    }
}
