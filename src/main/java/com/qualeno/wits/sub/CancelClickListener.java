/*
 * Finishes SearchUserActivity on a tap without setting any result.
 */
package com.qualeno.wits.sub;

import android.view.View;

/**
 * Leaves the user search.
 */
class CancelClickListener implements View.OnClickListener {

    private final SearchUserActivity activity;

    CancelClickListener(SearchUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
