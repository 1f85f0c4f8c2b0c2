package com.qualeno.live.Main;

import android.view.KeyEvent;
import android.view.View;

/**
 * The keyboard's enter key searches for what the live search box holds.
 */
class SearchKeyListener implements View.OnKeyListener {
    private final LiveNewsSearchActivity activity;

    SearchKeyListener(LiveNewsSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
            activity.submitSearch();
            return true;
        }
        return false;
    }
}
