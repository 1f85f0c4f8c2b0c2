package com.qualeno.baseui.widget;

import android.view.View;

/**
 * Toggles an ExpandHtmlView between collapsed and full text on each tap.
 */
public class ExpandClickListener implements View.OnClickListener {
    private final ExpandHtmlView view;

    public ExpandClickListener(ExpandHtmlView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.toggle();
    }
}
