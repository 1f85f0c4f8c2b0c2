/*
 * Looks the colour up on each call through the app context WeexContext holds, so that context must
 * be set before the first call.
 */
package com.qualeno.weex.theme;

import android.support.v4.content.ContextCompat;

import com.qualeno.weex.R;
import com.qualeno.weex.WeexContext;

/**
 * The chart colours of the fund screens' theme.
 */
public class ColorResolver {
    private static final ColorResolver INSTANCE = new ColorResolver();

    public static ColorResolver getInstance() {
        return INSTANCE;
    }

    public int getLineColor() {
        return ContextCompat.getColor(WeexContext.getInstance().getAppContext(), R.color.weex_chart_line);
    }
}
