package com.qualeno.wits.sub;

import android.view.View;

/**
 * The OK button crops and saves the image (the screen's onClick does the saving).
 */
class CropOkClickListener implements View.OnClickListener {

    private final WitsCropActivity activity;

    CropOkClickListener(WitsCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onClick(v);
    }
}
