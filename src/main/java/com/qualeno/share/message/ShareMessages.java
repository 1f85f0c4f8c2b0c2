package com.qualeno.share.message;

import android.content.Context;

import com.qualeno.share.util.ShareErrorHelper;

/**
 * Share and sign-in messages under the name the login listener uses (see ShareErrorHelper).
 */
public class ShareMessages {

    public static void showError(Context context, String message) {
        ShareErrorHelper.showError(context, message);
    }
}
