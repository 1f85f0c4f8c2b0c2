/*
 * When back is released and the response page's web view has history, it goes back one page and
 * reports the key as handled; in every other case it returns false.
 */
package com.qualeno.wits.main;

import android.view.KeyEvent;
import android.view.View;

/**
 * Back goes back in the response page's history while it has one.
 */
class ResponseKeyListener implements View.OnKeyListener {

    private final DiscussionResponseActivity activity;

    ResponseKeyListener(DiscussionResponseActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Acting only on ACTION_UP means each press steps back once, not twice.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
                && activity.mWebView.canGoBack()) {
            activity.mWebView.goBack();
            return true;
        }
        return false;
    }
}
