package com.qualeno.weex.utils;

import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.qualeno.weex.R;

/**
 * A rise shows red, a fall green, no change grey.
 */
public class PriceColorUtil {
    public static void applyColor(TextView textView, double value) {
        int color = value > 0 ? R.color.weex_earning_red : value < 0 ? R.color.weex_earning_green : R.color.weex_text_grey_light;
        textView.setTextColor(ContextCompat.getColor(textView.getContext(), color));
    }
}
