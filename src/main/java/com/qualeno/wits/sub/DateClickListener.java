/*
 * Opens a DatePickerDialog preset to today's date and reports the pick to the activity's
 * dateSetListener.
 */
package com.qualeno.wits.sub;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;

/**
 * Opens the date picker of the heat-map option form on today's date.
 */
class DateClickListener implements View.OnClickListener {

    private final HeatMapOptionActivity activity;

    DateClickListener(HeatMapOptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Calendar c = Calendar.getInstance();
        // Calendar.MONTH is zero-based, as the dialog expects, so it is passed unchanged.
        new DatePickerDialog(activity, activity.dateSetListener, c.get(Calendar.YEAR),
                c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }
}
