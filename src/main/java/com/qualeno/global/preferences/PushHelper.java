package com.qualeno.global.preferences;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

import com.qualeno.helper.utils.UtilsContextManager;

/**
 * The system side of push: whether the system lets the app notify, its settings page, and the
 * vendor push version check.
 */
public class PushHelper {

    /**
     * Set when the app's own push channel is in use (see PushAdapterFactory).
     */
    public static boolean enabled;

    /**
     * The lowest EMUI version whose push the app uses.
     */
    private static final String MIN_EMUI_VERSION = "EmotionUI_4.1";

    /**
     * Whether the system lets the app post notifications; a null context means the app's.
     */
    public static boolean areNotificationsEnabled(Context context) {
        Context ctx = context != null ? context : UtilsContextManager.getInstance().getContext();
        return NotificationManagerCompat.from(ctx).areNotificationsEnabled();
    }

    /**
     * "1" when notifications are allowed, else "0", as the push token request sends it.
     */
    public static String getNotificationStatus() {
        return areNotificationsEnabled(null) ? "1" : "0";
    }

    /**
     * Opens the app's page of the system settings.
     */
    public static void openAppSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Whether an EMUI version such as "EmotionUI_5.0" is at least MIN_EMUI_VERSION.
     */
    public static boolean isNewerVersion(String version) {
        return compare(number(version), number(MIN_EMUI_VERSION)) >= 0;
    }

    private static String number(String version) {
        int underscore = version.lastIndexOf('_');
        return underscore >= 0 ? version.substring(underscore + 1) : version;
    }

    private static int compare(String a, String b) {
        String[] left = a.split("\\.");
        String[] right = b.split("\\.");
        for (int i = 0; i < Math.max(left.length, right.length); i++) {
            int l = i < left.length ? parse(left[i]) : 0;
            int r = i < right.length ? parse(right[i]) : 0;
            if (l != r) {
                return l < r ? -1 : 1;
            }
        }
        return 0;
    }

    private static int parse(String part) {
        try {
            return Integer.parseInt(part.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
