package com.qualeno.live.Main;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The live search box's typing: each change filters the history shown under it.
 */
class SearchTextWatcher implements TextWatcher {
    private final LiveNewsSearchActivity activity;

    SearchTextWatcher(LiveNewsSearchActivity activity) {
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
        activity.onQueryChanged();
    }
}
