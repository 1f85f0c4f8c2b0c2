package com.qualeno.wits.sub;

import android.view.View;

/**
 * Leaves the crop screen without a result.
 */
class CropBackListener implements View.OnClickListener {

    private final WitsCropActivity activity;

    CropBackListener(WitsCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
