/*
 * Forwards a click on the title bar's right-hand button to the badge screen, which then sends the
 * picked badges itself.
 */
package com.qualeno.wits.sub;

import android.view.View;

/**
 * The title bar's button submits the badges picked.
 */
class ShowAchieveTitleBarClickListener implements View.OnClickListener {

    private final ShowMyAchieveActivity activity;

    ShowAchieveTitleBarClickListener(ShowMyAchieveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitSelection();
    }
}
