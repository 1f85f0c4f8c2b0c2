package com.qualeno.wits.main;

import android.view.View;

/**
 * Goes back from the tag selection to the editor.
 */
class DiscussionTagSelectBackListener implements View.OnClickListener {

    private final DiscussionTagSelectActivity activity;

    DiscussionTagSelectBackListener(DiscussionTagSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
