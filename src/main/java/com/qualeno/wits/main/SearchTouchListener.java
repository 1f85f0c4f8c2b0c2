package com.qualeno.wits.main;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touching the name box of the invitation shows its cursor; the touch goes on to the box.
 */
class SearchTouchListener implements View.OnTouchListener {

    private final DiscussionInvitationActivity activity;

    SearchTouchListener(DiscussionInvitationActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            activity.searchInput.setCursorVisible(true);
        }
        return false;
    }
}
