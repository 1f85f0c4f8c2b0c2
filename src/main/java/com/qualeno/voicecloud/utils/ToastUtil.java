package com.qualeno.voicecloud.utils;

import android.content.Context;

import com.qualeno.helper.utils.ToastUtils;

/**
 * The read-aloud part's toast: the app's ToastUtils under the name and form its files call.
 */
public class ToastUtil {

    public static void show(Context context, String message) {
        ToastUtils.show(message);
    }

    /** The flag asks for the long toast; the app's toast has one length. */
    public static void show(Context context, String message, boolean longTime) {
        ToastUtils.show(message);
    }
}
