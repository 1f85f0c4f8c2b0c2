/*
 * Shows the player's notification as a custom view with the audio's title and subtitle, a
 * play/pause button and a next button, and a body tap that opens PlayMainActivity. A single shared
 * instance keeps the PlayService and NotificationManager that init stores, and every later call
 * depends on them. startForegroundNotification and updateNotification both build the notification
 * and post it under one id. buildNotification creates the launch intent and calls
 * buildRemoteViews, which fills in the text, wires the two buttons to broadcasts and checks
 * whether the system notification background is light by inflating the platform's default
 * notification layout and comparing its text color with black.
 */
package com.qualeno.podcast.player.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RemoteViews;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;

import com.qualeno.global.model.news.child.AudioEntity;
import com.qualeno.helper.utils.AppInfo;
import com.qualeno.podcast.R;
import com.qualeno.podcast.activity.PlayMainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知栏
 *
 */

public class PlayNotification {
    /**
     * startForeground and notify both use this id, so each update replaces the shown notification
     * instead of adding a second one.
     */
    private static final int NOTIFICATION_ID = 0x111;

    private PlayService service;
    private NotificationManager notificationManager;

    private PlayNotification() {

    }

    public static PlayNotification getInstance() {
        return PlayNotificationHolder.INSTANCE;
    }

    /**
     * Must run before any start/update call; until then service is null and those calls (and
     * cancelNotification) do nothing.
     */
    public void init(PlayService service) {
        this.service = service;
        // The channel id is the package name, and buildNotification uses the same value, so its
        // notifications go to this channel.
        String channelId = service.getPackageName();
        notificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from Android O on, and earlier versions need no
        // channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // IMPORTANCE_LOW lets the notification appear without a sound each time it is
            // reposted.
            NotificationChannel notificationChannel = new NotificationChannel(channelId, AppInfo.getAppName(),
                    NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    public void startForegroundNotification(AudioEntity audioEntity) {
        if (audioEntity != null && service != null) {
            // stopForeground(false) keeps the current notification on screen, and startForeground
            // then reposts it as the foreground notification with isPlaying true.
            service.stopForeground(false);
            service.startForeground(NOTIFICATION_ID, buildNotification(service, audioEntity, true));
        }
    }

    public void updateNotification(AudioEntity audioEntity) {
        if (audioEntity != null && service != null) {
            // The service leaves the foreground state but the notification stays, and notify
            // replaces it with an isPlaying-false build. The service stays out of the foreground
            // until startForegroundNotification runs again.
            service.stopForeground(false);
            notificationManager.notify(NOTIFICATION_ID, buildNotification(service, audioEntity, false));
        }
    }

    public void cancelNotification() {
        // Cancels every notification this app posted, not only the player one; before the
        // service set it up there is nothing to cancel.
        if (service != null) {
            notificationManager.cancelAll();
        }
    }


    private Notification buildNotification(Context context, AudioEntity audioEntity, boolean isPlaying) {
        Intent intent = new Intent(context, PlayMainActivity.class);
        intent.putExtra("example.player.music.notification", true);
        intent.setAction(Intent.ACTION_VIEW);
        // CLEAR_TOP with SINGLE_TOP reuses a PlayMainActivity that is already running instead of
        // stacking a new one. NEW_TASK is required because the context is a service, not an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String channelId = context.getPackageName();
        // A fixed request code with FLAG_UPDATE_CURRENT reuses the same PendingIntent on every
        // build and refreshes its extras.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 1234, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        RemoteViews remoteViews = buildRemoteViews(context, audioEntity, isPlaying);
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
        // One RemoteViews object serves as both the collapsed and the expanded layout.
        return new NotificationCompat.Builder(context, channelId)
                .setContentIntent(contentIntent)
                .setCustomContentView(remoteViews)
                .setCustomBigContentView(remoteViews)
                .setLargeIcon(bitmap)
                .setSmallIcon(R.drawable.ic_launcher)
                .build();
    }

    private RemoteViews buildRemoteViews(Context context, AudioEntity audioEntity, boolean isPlaying) {
        String title = audioEntity.getTitle();
        String subtitle = audioEntity.getSubTitle();
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.podcast_notification);
        remoteViews.setImageViewResource(R.id.iv_icon, R.drawable.ic_launcher);
        remoteViews.setTextViewText(R.id.tv_title, title);
        remoteViews.setTextViewText(R.id.tv_subtitle, subtitle);
        // This is worked out once per build by inflating a system layout, and the result is passed
        // to both icon helpers.
        boolean lightBackground = isLightBackground(context);
        //播放暂停
        Intent intentPausePlay = new Intent("com.qualeno.news.audio.STATUS_BAR_ACTIONS");
        // Both buttons send the same action, and only the "extra" value tells the receiver which
        // button was pressed.
        intentPausePlay.putExtra("extra", "play_pause");
        // The two buttons need different request codes, 1342 and 11343. Intent matching ignores
        // extras, so with the same code FLAG_UPDATE_CURRENT would merge them into one
        // PendingIntent carrying the last extra.
        PendingIntent pendingIntentPausePlay = PendingIntent.getBroadcast(context, 1342, intentPausePlay, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setImageViewResource(R.id.iv_play_pause, getPlayPauseIcon(lightBackground, isPlaying));
        remoteViews.setOnClickPendingIntent(R.id.iv_play_pause, pendingIntentPausePlay);
        //下一首
        Intent intentNext = new Intent("com.qualeno.news.audio.STATUS_BAR_ACTIONS");
        intentNext.putExtra("extra", "next");
        PendingIntent pendingIntentNext = PendingIntent.getBroadcast(context, 11343, intentNext, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setImageViewResource(R.id.iv_next, getNextIcon(lightBackground));
        remoteViews.setOnClickPendingIntent(R.id.iv_next, pendingIntentNext);
        return remoteViews;
    }

    /**
     * isPlaying true gives audio_play_pause, and false gives audio_play_playing.
     */
    private int getPlayPauseIcon(boolean lightBackground, boolean isPlaying) {
        if (isPlaying) {
            return R.drawable.audio_play_pause;
        }
        return R.drawable.audio_play_playing;
    }

    private int getNextIcon(boolean lightBackground) {
        return R.drawable.voice_notification_next;
    }

    /**
     * Black-like default text means the notification background is light. For example, text
     * 0xFF333333 lies about 88 from black, which is under 180, so the result is true.
     */
    private boolean isLightBackground(Context context) {
        int textColor = getTextColor(context);
        int blackColor = Color.BLACK;
        return isColorSimilar(blackColor, textColor);
    }

    private int getTextColor(Context context) {
        int textColor = Color.BLACK;
        // Builds an empty notification only to get the system's default content layout. When the
        // result has no contentView, black is returned.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, context.getApplicationInfo().packageName);
        Notification notification = builder.build();
        RemoteViews contentView = notification.contentView;
        if (contentView == null) {
            return textColor;
        }
        int layoutId = contentView.getLayoutId();
        // The layout is inflated without a parent just so its text color can be read. It is never
        // shown.
        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(context).inflate(layoutId, null);
        TextView title = viewGroup.findViewById(android.R.id.title);
        if (title != null) {
            return title.getCurrentTextColor();
        }
        // Used when the layout has no android.R.id.title view, and falls back to scanning every
        // TextView.
        return findTextColor(viewGroup);
    }

    /**
     * The text size is never negative, so every TextView passes the test and the color comes from
     * the last TextView in depth-first order. If the layout has no TextViews, the result is black.
     */
    private int findTextColor(ViewGroup viewGroup) {
        int color = Color.BLACK;
        List<TextView> textViews = new ArrayList<>();
        collectTextViews(viewGroup, textViews);
        TextView dateTextView = null;
        for (TextView textView : textViews) {
            float size = textView.getTextSize();
            if (size > -1) {
                dateTextView = textView;
            }
        }
        if (dateTextView != null) {
            return dateTextView.getCurrentTextColor();
        }
        return color;
    }

    /**
     * Walks the tree depth-first in child order, adding TextView leaves and descending into
     * ViewGroups without adding them.
     */
    private void collectTextViews(View view, List<TextView> textViews) {
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View child = viewGroup.getChildAt(i);
                collectTextViews(child, textViews);
            }
        } else if (view instanceof TextView) {
            textViews.add((TextView) view);
        }
    }


    /**
     * OR-ing in 0xff000000 forces full alpha, so only RGB counts. The Euclidean RGB distance runs
     * from 0 up to about 441.7. Black against (100,100,100) gives about 173.2, which counts as
     * similar, while black against white gives 441.7, which does not.
     */
    private boolean isColorSimilar(int baseColor, int color) {
        int simpleBaseColor = baseColor | 0xff000000;
        int simpleColor = color | 0xff000000;
        int baseRed = Color.red(simpleBaseColor);
        int baseGreen = Color.green(simpleBaseColor);
        int baseBlue = Color.blue(simpleBaseColor);
        int red = Color.red(simpleColor);
        int green = Color.green(simpleColor);
        int blue = Color.blue(simpleColor);
        double distance = Math.sqrt((baseRed - red) * (baseRed - red)
                + (baseGreen - green) * (baseGreen - green)
                + (baseBlue - blue) * (baseBlue - blue));
        return distance < 180.0;
    }

    /**
     * The holder idiom creates the instance on the first getInstance call, and JVM class
     * initialization makes that creation thread-safe.
     */
    private static class PlayNotificationHolder {
        private static PlayNotification INSTANCE = new PlayNotification();
    }
}
