/*
 * Runs a new discussion search after each edit of the search box, first marking on the activity
 * that a query has been made.
 */
package com.qualeno.wits.main;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Every change of the question searches the discussions again.
 */
class SearchDiscussionTextWatcher implements TextWatcher {

    private final SearchDiscussionActivity activity;

    SearchDiscussionTextWatcher(SearchDiscussionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Set before performSearch so the flag is already true when it runs; an edit that empties
        // the box counts as a query too.
        activity.hasQueried = true;
        activity.performSearch();
    }
}
