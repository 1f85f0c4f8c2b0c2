package com.qualeno.global.media.dialog;

import android.content.DialogInterface;

import com.qualeno.global.media.util.MediaCacheHelper;

/** Asks before playing over mobile data; the listener gets 0 to play, -1 to cancel. */
public class NetworkTipsDialog {

    public static void show(DialogInterface.OnClickListener listener) {
        MediaCacheHelper.showMobileDataDialog(listener);
    }
}
