/*
 * Hides the soft keyboard of the search screen as soon as the user starts dragging the result
 * list, using the window of the activity's searchEdit box.
 */
package com.qualeno.wits.main;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Scrolling the results puts the keyboard away.
 */
class SearchDiscussionScrollListener extends RecyclerView.OnScrollListener {

    private final SearchDiscussionActivity activity;

    SearchDiscussionScrollListener(SearchDiscussionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Only the move into the dragging state acts; idle and settling changes pass through
        // without touching the keyboard.
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // The token of searchEdit names the window whose keyboard is hidden.
            imm.hideSoftInputFromWindow(activity.searchEdit.getWindowToken(), 0);
        }
    }
}
