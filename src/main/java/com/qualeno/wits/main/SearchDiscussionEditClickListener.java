package com.qualeno.wits.main;

import android.view.View;

/**
 * A tap on the question box shows its cursor again.
 */
class SearchDiscussionEditClickListener implements View.OnClickListener {

    private final SearchDiscussionActivity activity;

    SearchDiscussionEditClickListener(SearchDiscussionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.searchEdit.setCursorVisible(true);
    }
}
