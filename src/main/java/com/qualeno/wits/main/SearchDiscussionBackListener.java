/*
 * Finishes the search activity it holds, closing it on any tap of the view it is set on.
 */
package com.qualeno.wits.main;

import android.view.View;

/**
 * Leaves the discussion search.
 */
class SearchDiscussionBackListener implements View.OnClickListener {

    private final SearchDiscussionActivity activity;

    SearchDiscussionBackListener(SearchDiscussionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
