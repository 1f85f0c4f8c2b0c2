package com.qualeno.wits.sub;

import android.content.Intent;
import android.view.View;

/**
 * The title bar's button opens the choice of badges to show; the achievements are read again when
 * it ends.
 */
class TitleBarRightClickListener implements View.OnClickListener {

    private final MyAccomplishmentsActivity activity;

    TitleBarRightClickListener(MyAccomplishmentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivityForResult(new Intent(activity, ShowMyAchieveActivity.class), 0);
    }
}
