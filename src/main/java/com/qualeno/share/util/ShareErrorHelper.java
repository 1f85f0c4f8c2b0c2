package com.qualeno.share.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.qualeno.share.R;

/**
 * Tells the user that a share or a sign-in through a platform failed, with the platform's message when it gave one.
 */
public class ShareErrorHelper {

    public static void showError(Context context, String message) {
        String text = context.getString(R.string.share_error_message);
        if (!TextUtils.isEmpty(message)) {
            text = text + ": " + message;
        }
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
