/*
 * Wraps the framework DatePickerDialog, opened on the calendar's year, month and day, and turns
 * the picked date into a zero-padded string for the listener.
 */
package com.qualeno.account.main.widget;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import java.util.Calendar;
import java.util.Locale;

/**
 * Picks a birthday, starting at the calendar's date; the date goes to the listener as yyyy-MM-dd.
 */
public class BirthdayPickerDialog extends DialogFragment {

    public interface OnDateSetListener {
        void onDateSet(String date);
    }

    /**
     * Defaults to the current date; the calendar is read only when the dialog is built.
     */
    private Calendar calendar = Calendar.getInstance();
    private OnDateSetListener listener;

    public void setCalendar(Calendar calendar) {
        this.calendar = calendar;
    }

    public void setOnDateSetListener(OnDateSetListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new DatePickerDialog(getActivity(), (view, year, month, day) -> {
            if (listener != null) {
                // The picker counts months from 0, hence month + 1: picking 5 March 1990 arrives
                // as 1990, 2, 5 and is sent as 1990-03-05. Locale.US keeps the digits ASCII.
                listener.onDateSet(String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }
}
