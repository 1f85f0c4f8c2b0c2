package com.qualeno.wits.sub;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import java.util.Locale;

/**
 * Shows the picked time in the form's time field as HH:mm.
 */
class TimeSetListener implements TimePickerDialog.OnTimeSetListener {

    private final HeatMapOptionActivity activity;

    TimeSetListener(HeatMapOptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        activity.timeView.setText(String.format(Locale.CHINA, "%02d:%02d", hourOfDay, minute));
    }
}
