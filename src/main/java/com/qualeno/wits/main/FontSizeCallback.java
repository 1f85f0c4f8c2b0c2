package com.qualeno.wits.main;

import com.caldatix.global.widget.FontSizePopup;

/**
 * The font size picked for a response page is applied to it.
 */
class FontSizeCallback implements FontSizePopup.OnFontSizeSelectedListener {

    private final DiscussionResponseActivity activity;

    FontSizeCallback(DiscussionResponseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFontSizeSelected(int fontSize) {
        activity.applyFontSize(fontSize);
    }
}
