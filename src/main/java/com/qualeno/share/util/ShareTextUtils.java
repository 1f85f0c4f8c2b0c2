package com.qualeno.share.util;

import android.content.Context;

/**
 * Texts of the share module, read from the given context's resources.
 */
public class ShareTextUtils {

    public static String getString(Context context, int resId) {
        return context.getString(resId);
    }
}
