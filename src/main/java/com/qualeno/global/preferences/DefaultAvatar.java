/*
 * Gives one drawable resource id through several static names; each method ends in getResId, so a
 * different default avatar needs only that one line changed.
 */
package com.qualeno.global.preferences;

import com.qualeno.global.R;

/**
 * The avatar drawable shown for users without a picture and while a picture loads.
 */
public class DefaultAvatar {

    /**
     * Every other method here returns this value, so callers of any of the names get the same id.
     */
    public static int getResId() {
        return R.drawable.user_center_gravatar;
    }

    public static int get() {
        return getResId();
    }

    public static int getAvatar() {
        return getResId();
    }

    public static int getAvatarRes() {
        return getResId();
    }

    public static int getDefaultRes() {
        return getResId();
    }

    public static int getDrawableRes() {
        return getResId();
    }

    public static int getOptions() {
        return getResId();
    }

    public static int getPlaceholder() {
        return getResId();
    }

    public static int placeholder() {
        return getResId();
    }

    public static int resourceId() {
        return getResId();
    }
}
