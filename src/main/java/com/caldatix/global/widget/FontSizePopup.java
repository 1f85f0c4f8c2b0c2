/*
 * Builds a white, full-width popup with one equal-width text item per entry of SIZES. Each label
 * is drawn at the size it stands for. A tap reports that size to the listener and closes the
 * popup.
 */
package com.caldatix.global.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A bar of the reading font sizes (extra large, large, middle, small); the one tapped goes to the
 * listener and the bar closes.
 */
public class FontSizePopup extends PopupWindow {

    public interface OnFontSizeSelectedListener {
        void onFontSizeSelected(int fontSize);
    }

    /**
     * SIZES and LABELS are paired by index, so they must keep the same length and order. The
     * values go to setTextSize, so they are sp, and the listener receives the same numbers.
     */
    private static final int[] SIZES = {21, 19, 17, 15};
    private static final String[] LABELS = {"特大", "大", "中", "小"};

    public FontSizePopup(Context context, final OnFontSizeSelectedListener listener) {
        super(context);
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setBackgroundColor(Color.WHITE);
        for (int i = 0; i < SIZES.length; i++) {
            final int size = SIZES[i];
            TextView item = new TextView(context);
            item.setText(LABELS[i]);
            item.setTextSize(size);
            item.setTextColor(Color.DKGRAY);
            item.setGravity(Gravity.CENTER);
            item.setPadding(0, 24, 0, 24);
            // size is a per-iteration copy, so each item reports its own value rather than the
            // last one the loop saw.
            item.setOnClickListener(v -> {
                listener.onFontSizeSelected(size);
                dismiss();
            });
            // Width 0 with weight 1 splits the bar into equal parts, whatever each label's length.
            bar.addView(item, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        setContentView(bar);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // Outside touches and focus let a tap outside the bar, or the back key, close the popup
        // without a choice.
        setOutsideTouchable(true);
        setFocusable(true);
    }
}
