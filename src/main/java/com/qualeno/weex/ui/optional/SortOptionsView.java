/*
 * Builds a vertical column of tappable text rows, one for each period string given to setOptions,
 * and passes a tapped row's string to the registered listener. build reads the stored
 * "optional_duration" choice once, falling back to RateRange.RATE_YEAR1's value. A row is blue
 * only if it matched that choice when it was built; the others are dark grey. setOptions must come
 * before build, but the listener is looked up at tap time, so it may be set afterwards.
 */
package com.qualeno.weex.ui.optional;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualeno.weex.R;
import com.qualeno.weex.utils.RotateStateManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The list of sort periods, one row each in the given order; the kept period shows selected.
 */
class SortOptionsView {
    interface OnSelectListener {
        void onSelect(String option);
    }

    private final Context context;
    /**
     * Starts empty, so calling build before setOptions gives an empty layout.
     */
    private List<String> options = new ArrayList<>();
    private OnSelectListener listener;

    SortOptionsView(Context context) {
        this.context = context;
    }

    SortOptionsView setOptions(List<String> options) {
        this.options = options;
        return this;
    }

    void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    View build() {
        String selected = RotateStateManager.getInstance().getValue("optional_duration", RateRange.RATE_YEAR1.getValue());
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Converts 12dp to pixels: at density 2.0 the padding is 24 px, and the cast drops any
        // fraction.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        for (final String option : options) {
            TextView row = new TextView(context);
            row.setText(option);
            row.setPadding(padding, padding, padding, padding);
            // The match is an exact equals, so a period spelled differently from the stored value
            // shows grey.
            row.setTextColor(ContextCompat.getColor(context, option.equals(selected) ? R.color.weex_text_blue : R.color.weex_text_grey_dark));
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap before any listener is set does nothing.
                    if (listener != null) {
                        listener.onSelect(option);
                    }
                }
            });
            layout.addView(row);
        }
        return layout;
    }
}
