/*
 * Guides the user toward enabling notifications: one helper asks NotificationManagerCompat whether
 * notifications are enabled, and the other shows a non-cancelable dialog. Confirm opens this app's
 * system settings page; cancel dismisses it and opens the themed notification screen for the given
 * fund through NotificationLauncher.
 */
package com.qualeno.quotes.fund2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.quotes.R;

/**
 * 通知引导
 */
public class NotificationGuide {

    /**
     * 判断是否开启notifica权限
     *
     * @return true if has authority for notifications
     */
    public static boolean areNotificationsEnabled(Context context) {
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
        return notificationManagerCompat.areNotificationsEnabled();
    }

    /**
     * 显示通知引导
     *
     * @param activity      activity context
     * @param fundId        stock code
     */
    public static void showNotificationGuide(Activity activity,
                                             String fundId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setCancelable(false);
        builder.setTitle(ResourceUtils.getString(R.string.quotes_notification_tips_title));
        builder.setMessage(ResourceUtils.getString(R.string.quotes_notification_message));
        // Confirm sends the user to the system settings page for this app, where notification
        // permission can be turned on.
        builder.setPositiveButton(ResourceUtils.getString(R.string.quotes_confirm), (dialog, which) -> openAppSettings(activity, dialog, which));
        // Cancel does not abort the flow; it still opens the notification screen for fundId.
        builder.setNegativeButton(ResourceUtils.getString(R.string.quotes_cancel), (dialog, which) -> launchNotificationAndDismiss(activity, fundId, dialog, which));
        builder.create().show();
    }

    /**
     * 打开app设置
     */
    private static void openAppSettings(Activity activity, DialogInterface dialog, int which) {
        // ACTION_APPLICATION_DETAILS_SETTINGS expects a "package:" URI naming the app, built here
        // from the activity's own package name.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
        dialog.dismiss();
    }

    /**
     * 关闭dialog并且启动通知
     */
    private static void launchNotificationAndDismiss(Activity activity, String fundId, DialogInterface dialog, int which) {
        // Dismissed first, then the notification screen is launched with fundId passed as the
        // stock code.
        dialog.dismiss();
        NotificationLauncher.launchThemed(activity, fundId);
    }

}
