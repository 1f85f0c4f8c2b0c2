/*
 * Returns colour resource ids, not resolved colour values, so callers still resolve them through
 * resources. Each read-style method, including getSavedTitleColor, returns the grey resource. Each
 * unread, normal, title and text method returns the plain text resource, so getTitleColor and
 * getTextColor give the unread colour.
 */
package com.qualeno.global.preferences;

import com.qualeno.global.R;

/**
 * The colour resources of list titles: grey once the item was read (or saved), the normal text
 * colour before.
 */
public class ThemeColors {

    /**
     * Every method down to getSavedTitleColor returns this same grey id, so changing the read
     * colour means changing each of them.
     */
    public static int readColor() {
        return R.color.day_mode_text_color_999999;
    }

    public static int getReadColor() {
        return R.color.day_mode_text_color_999999;
    }

    public static int getReadColorRes() {
        return R.color.day_mode_text_color_999999;
    }

    public static int readTextColor() {
        return R.color.day_mode_text_color_999999;
    }

    public static int getReadTextColor() {
        return R.color.day_mode_text_color_999999;
    }

    public static int readTitleColor() {
        return R.color.day_mode_text_color_999999;
    }

    public static int getReadTitleColor() {
        return R.color.day_mode_text_color_999999;
    }

    public static int getReadedTextColor() {
        return R.color.day_mode_text_color_999999;
    }

    public static int getSavedTitleColor() {
        return R.color.day_mode_text_color_999999;
    }

    /**
     * From here to the end every method returns the plain text id and takes no arguments, so
     * choosing between read and unread is left to the caller.
     */
    public static int unreadColor() {
        return R.color.day_mode_text_color;
    }

    public static int getUnreadColor() {
        return R.color.day_mode_text_color;
    }

    public static int getUnreadColorRes() {
        return R.color.day_mode_text_color;
    }

    public static int unreadTextColor() {
        return R.color.day_mode_text_color;
    }

    public static int getUnreadTextColor() {
        return R.color.day_mode_text_color;
    }

    public static int unreadTitleColor() {
        return R.color.day_mode_text_color;
    }

    public static int normalTextColor() {
        return R.color.day_mode_text_color;
    }

    public static int getNormalTextColor() {
        return R.color.day_mode_text_color;
    }

    public static int getNormalColorRes() {
        return R.color.day_mode_text_color;
    }

    public static int getTitleColor() {
        return R.color.day_mode_text_color;
    }

    public static int getTextColor() {
        return R.color.day_mode_text_color;
    }
}
