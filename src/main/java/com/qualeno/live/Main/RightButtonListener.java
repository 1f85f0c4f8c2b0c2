package com.qualeno.live.Main;

import android.view.View;

/**
 * The filter screen's confirm button: saves the chosen filters and closes the screen.
 */
class RightButtonListener implements View.OnClickListener {
    private final LiveNewsFiltrateActivity activity;

    RightButtonListener(LiveNewsFiltrateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.applyFilters();
    }
}
