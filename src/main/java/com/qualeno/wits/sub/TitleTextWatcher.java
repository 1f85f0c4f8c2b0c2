/*
 * Recolours the heat-map form's OK button after each edit of the title: gray while the title is
 * empty, normal otherwise.
 */
package com.qualeno.wits.sub;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.qualeno.wits.R;

/**
 * The heat-map option form's OK button shows enabled only while the title has text.
 */
class TitleTextWatcher implements TextWatcher {

    private final HeatMapOptionActivity activity;

    TitleTextWatcher(HeatMapOptionActivity activity) {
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
        // Only the colour changes, not whether the button can be pressed; the text is tested
        // untrimmed, so a title of one space already turns it normal.
        activity.okButton.setTextColor(activity.getResources().getColor(
                TextUtils.isEmpty(s) ? R.color.top_gray : R.color.top_normal));
    }
}
