/*
 * Customises how Umeng push messages are handled and displayed. Custom messages are recorded as
 * clicks on the main thread, and notification messages first refresh the later-read store from the
 * message. getNotification builds the notification shown for each message, or null to show none
 * while the app is in the foreground and the message's "uri" equals the stored later-read model's
 * uri.
 */
package com.qualeno.alien.lazyload.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;
import com.qualeno.alien.R;
import com.qualeno.alien.laterread.UMengLaterReadParser;
import com.qualeno.alien.laterread2.AlienDataStore;
import com.qualeno.alien.model.LaterReadModel;
import com.qualeno.helper.utils.AppForegroundUtils;
import com.qualeno.helper.utils.AppInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class PushMessageHandler extends UmengMessageHandler {
    @Override
    public void dealWithCustomMessage(final Context context, final UMessage msg) {
        //指定任务在主线程中执行
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Custom messages produce no notification; only a click is recorded for them.
                UTrack.getInstance(context).trackMsgClick(msg);
            }
        });
    }

    @Override
    public void dealWithNotificationMessage(Context context, UMessage msg) {
        // The later-read store is refreshed from this message before the superclass's default
        // handling runs.
        AlienDataStore.INSTANCE.refreshModel(new UMengLaterReadParser(msg));
        super.dealWithNotificationMessage(context, msg);
    }

    @Override
    public Notification getNotification(Context context, UMessage msg) {
        LaterReadModel model = AlienDataStore.INSTANCE.getLaterReadModel();
        //在前台且uri相同则不显示通知
        if (AppForegroundUtils.isAppInForeground() && model != null && msg != null && !TextUtils.isEmpty(msg.custom)) {
            try {
                JSONObject jsonObject = new JSONObject(msg.custom);
                String uri = jsonObject.optString("uri", "");
                if (TextUtils.equals(uri, model.uri)) {
                    return null;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        int builderId = msg.builder_id;
        //自定义Notification的样式
        final String CHANNEL_ID = "com.qualeno.news";
        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(context, CHANNEL_ID)
                        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher))
                        .setSmallIcon(R.drawable.ic_launcher)
                        .setContentText(msg.text)
                        .setContentTitle(msg.title)
                        .setTicker(msg.ticker)
                        .setStyle(new NotificationCompat.BigTextStyle().setBigContentTitle(msg.title).bigText(msg.text))
                        .setPriority(0)
                        .setDefaults(0xFFFFFFFF)
                        .setAutoCancel(true);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            builder.setColor(ContextCompat.getColor(context, R.color.day_mode_background_color));
        }
        // On Android O and later a notification needs its channel; creating it for each message
        // keeps the existing channel, and any importance the user changed stays as set.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel androidChannel = new NotificationChannel(CHANNEL_ID,
                    AppInfo.getAppName(), NotificationManager.IMPORTANCE_HIGH);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(androidChannel);
        }
        return builder.build();
    }
}
