package com.qualeno.wits.sub;

import android.app.TimePickerDialog;
import android.view.View;

import java.util.Calendar;

/**
 * Opens the time picker of the heat-map option form on the current time.
 */
class TimeClickListener implements View.OnClickListener {

    private final HeatMapOptionActivity activity;

    TimeClickListener(HeatMapOptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Calendar c = Calendar.getInstance();
        new TimePickerDialog(activity, activity.timeSetListener, c.get(Calendar.HOUR_OF_DAY),
                c.get(Calendar.MINUTE), true).show();
    }
}
