package com.qualeno.live.Main;

import android.view.MotionEvent;
import android.view.View;

/**
 * A tap into the live search box shows the history again (filtered by what it holds).
 */
class SearchTouchListener implements View.OnTouchListener {
    private final LiveNewsSearchActivity activity;

    SearchTouchListener(LiveNewsSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            activity.onQueryChanged();
        }
        return false;
    }
}
