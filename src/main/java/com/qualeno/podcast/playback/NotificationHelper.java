/*
 * Builds and posts the audio player notification from a RemoteViews layout that shows the app
 * logo, a text line, and play/pause and close buttons whose clicks send AudioBroadcast intents
 * marked Close or PlayOrPause. showNotification draws the button for the given play state using
 * the last stored subtitle; showNotificationWithText stores a new subtitle first and always draws
 * the playing state. Both post under one fixed id and one channel, so each call replaces the shown
 * notification, and cancelNotification removes it.
 */
package com.qualeno.podcast.playback;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.qualeno.helper.utils.UtilsContextManager;
import com.qualeno.helper.utils.system.AppInfo;
import com.qualeno.podcast.R;

public class NotificationHelper {
    private static final int NOTIFICATION_ID = 10086;
    private final static String ACTION_AUDIO_BROADCAST = "AudioBroadcast";
    private final static int REQUEST_CODE_CLOSE = 123456;
    /**
     * Last text shown in the notification, shared by both show methods; it stays null until
     * showNotificationWithText receives a non-empty text.
     */
    private static String subtitle;
    public static  void showNotification(boolean isPlay) {
        Context context =UtilsContextManager.getInstance().getContext();
        RemoteViews remoteViews = buildRemoteViews(context,subtitle,isPlay);
        // The channel id passed here must match the one created below on Android O and later.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "com.qualeno.news")
                .a(remoteViews)
                .c(remoteViews)
                .a(R.drawable.ic_launcher )
                .h(false)
                .e(ContextCompat.getColor(context, R.color.color_333333));

        Intent intentClose = new Intent(ACTION_AUDIO_BROADCAST);
        intentClose.putExtra("IntentAction", "Close");
        // The request code comes from uptimeMillis cast to int, and FLAG_CANCEL_CURRENT cancels
        // any matching earlier PendingIntent before this one is made; this Close intent is handed
        // to the builder's b method.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, (int) SystemClock.uptimeMillis(),
                intentClose,
                PendingIntent.FLAG_CANCEL_CURRENT);
        notificationBuilder.b(pendingIntent);

        Notification notification = notificationBuilder.j();
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Made on every call from Android O onward; creating a channel whose id already exists
            // does not add a second one.
            notificationManager.createNotificationChannel(new NotificationChannel("com.qualeno.news",
                    AppInfo.getAppName(), NotificationManager.IMPORTANCE_LOW));
        }


        notificationManager.notify(NOTIFICATION_ID, notification);
    }


    public static  void showNotificationWithText(String text) {
        // A null or empty text keeps the stored subtitle; for example, after a call with a title,
        // a later call with an empty string shows that title again.
        subtitle = TextUtils.isEmpty(text)?subtitle:text ;
        Context context =UtilsContextManager.getInstance().getContext();
        // Always drawn as playing, so the play button shows the stop image.
        RemoteViews remoteViews = buildRemoteViews(context,subtitle,true);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "com.qualeno.news")
                .a(remoteViews)
                .c(remoteViews)
                .a(R.drawable.ic_launcher )
                .h(false)
                .e(ContextCompat.getColor(context, R.color.color_333333));

        Intent intentClose = new Intent(ACTION_AUDIO_BROADCAST);
        intentClose.putExtra("IntentAction", "Close");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, (int) SystemClock.uptimeMillis(),
                intentClose,
                PendingIntent.FLAG_CANCEL_CURRENT);
        notificationBuilder.b(pendingIntent);

        Notification notification = notificationBuilder.j();
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel("com.qualeno.news",
                    AppInfo.getAppName(), NotificationManager.IMPORTANCE_LOW));
        }


        notificationManager.notify(NOTIFICATION_ID, notification);
    }

    public static void cancelNotification(){
        NotificationManager notificationManager = (NotificationManager) UtilsContextManager.getInstance().getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(NOTIFICATION_ID);
    }

    private static RemoteViews buildRemoteViews(Context context,String text,boolean isPlay) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.paid_remote_views_audio);



        remoteViews.setViewPadding(R.id.parentLayout,0,0,0,0);


        remoteViews.setTextViewText(R.id.textView2, text);


        Intent intentClose = new Intent(ACTION_AUDIO_BROADCAST);
        intentClose.putExtra("IntentAction", "Close");
        // The close button uses a fixed request code, so each rebuild cancels the previous close
        // PendingIntent and makes a new one.
        PendingIntent pendingClose = PendingIntent.getBroadcast(context, REQUEST_CODE_CLOSE,
                intentClose,
                PendingIntent.FLAG_CANCEL_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.close, pendingClose);


        Intent intentPlayOrPause = new Intent(ACTION_AUDIO_BROADCAST);

        intentPlayOrPause.putExtra("IntentAction", "PlayOrPause");
        // Play/pause uses a time-based request code with FLAG_UPDATE_CURRENT, so a matching
        // PendingIntent keeps its identity and takes the new extras.
        PendingIntent pendingPlay =
                PendingIntent.getBroadcast(context, (int) SystemClock.uptimeMillis(), intentPlayOrPause,
                        PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.play, pendingPlay);

        remoteViews.setImageViewResource(R.id.wallLogo, R.drawable.ic_launcher );
        // When isPlay is true the play button shows the stop image; when false it shows the play
        // image.
        if (isPlay) {
            remoteViews.setImageViewResource(R.id.play, R.drawable.paid_notify_auidio_stop );
        } else {
            remoteViews.setImageViewResource(R.id.play, R.drawable.paid_notify_auidio_play );
        }



        return remoteViews;
    }
}
