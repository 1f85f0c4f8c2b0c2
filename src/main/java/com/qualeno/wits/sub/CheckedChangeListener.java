package com.qualeno.wits.sub;

import android.view.View;
import android.widget.CompoundButton;

import com.qualeno.wits.R;

/**
 * The "detail time" box of the heat-map option form shows or hides the time row.
 */
class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    private final HeatMapOptionActivity activity;

    CheckedChangeListener(HeatMapOptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.findViewById(R.id.TimeSelect).setVisibility(isChecked ? View.VISIBLE : View.GONE);
    }
}
