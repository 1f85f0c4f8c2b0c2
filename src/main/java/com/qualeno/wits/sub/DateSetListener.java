/*
 * Writes the date picked in the dialog into the activity's dateView.
 */
package com.qualeno.wits.sub;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Locale;

/**
 * Shows the picked date in the form's date field as yyyy年MM月dd日.
 */
class DateSetListener implements DatePickerDialog.OnDateSetListener {

    private final HeatMapOptionActivity activity;

    DateSetListener(HeatMapOptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // The dialog's month is zero-based, hence the +1. Month 0, day 5 shows as 01月05日, each
        // padded to two digits.
        activity.dateView.setText(String.format(Locale.CHINA, "%d年%02d月%02d日", year, month + 1, dayOfMonth));
    }
}
