/*
 * Puts the VIP drawable in front of text through TagTextBuilder; every other public method is an
 * alias of style.
 */
package com.qualeno.global.preferences;

import android.content.Context;
import android.text.SpannableString;

import com.qualeno.global.R;

/**
 * Marks paid (VIP) live text with the VIP icon in front.
 */
public class VipTextStyler {

    /**
     * Icon size in dp, turned into pixels by TagTextBuilder.
     */
    private static final int ICON_WIDTH_DP = 30;
    private static final int ICON_HEIGHT_DP = 15;

    /**
     * The one-space placeholder carries the icon and text gets its own leading space, so "x"
     * becomes the icon, a space, then "x". Without the drawable the result starts with two plain
     * spaces.
     */
    public static SpannableString style(Context context, CharSequence text) {
        return SpannableString.valueOf(TagTextBuilder.build(context, R.drawable.news_icon_vip, ICON_WIDTH_DP, ICON_HEIGHT_DP, " ", " " + text));
    }

    public static SpannableString applyVip(Context context, CharSequence text) {
        return style(context, text);
    }

    public static SpannableString applyVipStyle(Context context, CharSequence text) {
        return style(context, text);
    }

    public static SpannableString createText(Context context, CharSequence text) {
        return style(context, text);
    }

    public static SpannableString decorateTitle(Context context, CharSequence text) {
        return style(context, text);
    }

    public static SpannableString getLeftIcon(Context context, CharSequence text) {
        return style(context, text);
    }
}
