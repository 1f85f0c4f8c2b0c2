package com.qualeno.wits.sub;

import android.view.View;

/**
 * Leaves the heat-map option form without a result.
 */
class BackClickListener implements View.OnClickListener {

    private final HeatMapOptionActivity activity;

    BackClickListener(HeatMapOptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
