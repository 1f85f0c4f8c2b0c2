/*
 * Closes the tagging screen on a tap without setting a result, so the caller gets the default
 * cancelled outcome.
 */
package com.qualeno.wits.sub;

import android.view.View;

/**
 * Leaves the image tagging without a result.
 */
class TagCancelClickListener implements View.OnClickListener {

    private final WitsTag4ImageActivity activity;

    TagCancelClickListener(WitsTag4ImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
