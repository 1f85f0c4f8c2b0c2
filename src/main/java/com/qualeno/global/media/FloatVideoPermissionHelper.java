/*
 * Asks the user, once, to open overlay-permission settings so video can play in a floating window.
 * The "FloatVideo" preference records that the dialog has been answered: either button sets it,
 * and once it is set showOverlayPermissionDialog returns false without showing anything. A true
 * result means the dialog is now on screen, not that permission was granted.
 */
package com.qualeno.global.media;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;

import com.qualeno.global.R;
import com.qualeno.helper.utils.PreferenceUtils;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.PermissionUtils;

public class FloatVideoPermissionHelper {


    public static boolean showOverlayPermissionDialog(Context context) {

        // Once the flag is set, the dialog is never shown again.
        if (PreferenceUtils.getBoolean("FloatVideo")) {
            return false;
        }

        AlertDialog.Builder builder = new AlertDialog
                .Builder(context)
                .setMessage(ResourceUtils.getString(R.string.live_room_open_overlay_window))
                .setPositiveButton(ResourceUtils.getString(R.string.live_room_to_set_up), (di, i) -> onSetupClicked(context,di,i))
                .setNegativeButton(ResourceUtils.getString(R.string.live_room_cancel_text), (di, i) -> onCancelClicked(di,i));
        // With no back-press or outside-touch dismissal, the only ways to close the dialog are the
        // two buttons, and both set the flag.
        builder.setCancelable(false);
        builder.show();
        return true;
    }

    /** Offers playback in a floating window when leaving a playing video, once. */
    public static boolean tryShowFloatVideo(Context context) {
        return showOverlayPermissionDialog(context);
    }

    private static void onSetupClicked(Context context, DialogInterface dialog, int whichButton) {
        try {
            PermissionUtils.requestOverlayPermission(context);
            PreferenceUtils.putBoolean("FloatVideo", true);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            PreferenceUtils.putBoolean("FloatVideo", true);
        }
    }

    private static void onCancelClicked(DialogInterface dialog, int whichButton) {
        PreferenceUtils.putBoolean("FloatVideo", true);
    }

}
