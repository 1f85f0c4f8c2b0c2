/*
 * Shows a notification for an AbsPlayService and receives the broadcasts sent by its buttons,
 * forwarding them to an AbsVoiceController. The constructor prepares one package-scoped
 * PendingIntent for each action. startNotification takes a snapshot of the controller's current
 * entity, next entity and state, builds the notification, registers itself for the button actions
 * and moves the service to the foreground when the state is 2. A MetaChangeListener rebuilds and
 * reposts the notification on every state or entity change. stopNotification removes the listener,
 * cancels the notification, unregisters the receiver and leaves the foreground.
 */
package com.qualeno.voicecloud.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.RemoteException;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;

import com.qualeno.voicecloud.R;
import com.qualeno.voicecloud.api.MetaChangeListener;
import com.qualeno.voicecloud.entity.IMetaEntity;
import com.qualeno.voicecloud.utils.Jumper;
import com.qualeno.voicecloud.utils.Logger;
import com.qualeno.voicecloud.utils.ToastUtil;

/**
 * 类描述：通知栏
 */

public class VoiceNotificationManager extends BroadcastReceiver {
    private static final String TAG = VoiceNotificationManager.class.getSimpleName();
    /**
     * notify and startForeground both use this id, so each update replaces the same notification.
     */
    private static final int NOTIFICATION_ID = 666;
    public static final String PARAMS_SPEED = "PARAMS_SPEED";
    /**
     * Notification Intent Request Code
     */
    private static final int REQUEST_CODE = 100;
    AbsVoiceController mController;
    AbsPlayService mService;
    /**
     * Guards startNotification and stopNotification against running twice, and switches
     * updateNotificationUI between notify and startForeground.
     */
    private boolean mStarted;
    PendingIntent mPauseIntent;
    PendingIntent mPlayIntent;
    PendingIntent mNextIntent;
    PendingIntent mPrevIntent;
    /**
     * Notification Manager instance
     */
    private NotificationManagerCompat mNotificationManager;

    //关闭服务
    PendingIntent mStopIntent;

    /**
     * Snapshot read by createNotification; state is compared with 2 and 3 to pick the button and
     * the ongoing flag.
     */
    protected IMetaEntity entityCurrent;
    protected IMetaEntity entityNext;
    protected int state;

    /* 男/女声 */
    public static final String ACTION_SETTING_VOICE_MAN = "com.qualeno.voicecloud.setting_man";
    public static final String ACTION_SETTING_VOICE_FEMALE = "com.qualeno.voicecloud.setting_female";
    /* 设置语音速度 */
    public static final String ACTION_SETTING_VOICE_SPEED = "com.qualeno.voicecloud.setting_speed";
    /* Notification Actions */
    public static final String ACTION_PLAY ="com.qualeno.voicecloud.play";
    public static final String ACTION_STOP_CASTING = "com.qualeno.voicecloud.stop_cast";
    public static final String ACTION_PAUSE = "com.qualeno.voicecloud.pause";
    public static final String ACTION_NEXT = "com.qualeno.voicecloud.next";
    public static final String ACTION_PREV = "com.qualeno.voicecloud.prev";

    /**
     * Constructor of <code>VoiceNotificationManager</code>.
     *
     * @param service The service this notification is attached to.
     */
    public VoiceNotificationManager(AbsPlayService service,AbsVoiceController controller) throws RemoteException {
        // FLAG_CANCEL_CURRENT replaces any earlier PendingIntent for the same action, so older
        // ones no longer fire. setPackage limits delivery to this app. cancelAll clears any
        // notification left from before.
        mService = service;
        mController = controller;

        mNotificationManager = NotificationManagerCompat.from(mService);

        final String pkg = mService.getPackageName();
        mPauseIntent = PendingIntent.getBroadcast(mService, REQUEST_CODE,
                new Intent(ACTION_PAUSE).setPackage(pkg), PendingIntent.FLAG_CANCEL_CURRENT);
        mPlayIntent = PendingIntent.getBroadcast(mService, REQUEST_CODE,
                new Intent(ACTION_PLAY).setPackage(pkg), PendingIntent.FLAG_CANCEL_CURRENT);
        mPrevIntent = PendingIntent.getBroadcast(mService, REQUEST_CODE,
                new Intent(ACTION_PREV).setPackage(pkg), PendingIntent.FLAG_CANCEL_CURRENT);
        mNextIntent = PendingIntent.getBroadcast(mService, REQUEST_CODE,
                new Intent(ACTION_NEXT).setPackage(pkg), PendingIntent.FLAG_CANCEL_CURRENT);
        mStopIntent = PendingIntent.getBroadcast(mService, REQUEST_CODE,
                new Intent(ACTION_STOP_CASTING).setPackage(pkg), PendingIntent.FLAG_CANCEL_CURRENT);

        mNotificationManager.cancelAll();
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        Log.d(TAG, "Received intent with action " + action);
        // Only the actions added to the filter in startNotification reach this receiver through
        // that registration; anything unknown is logged and ignored.
        switch (action) {
            case ACTION_PAUSE:
                mController.pause();
                break;
            case ACTION_PLAY:
                mController.play();
                break;
            case ACTION_NEXT:
                mController.next();
                break;
            case ACTION_PREV:
                mController.prev();
                break;
            case ACTION_STOP_CASTING:
                AbsPlayService.suicide(mService, mService.getClass());
                break;
            case ACTION_SETTING_VOICE_MAN:
                break;
            case ACTION_SETTING_VOICE_FEMALE:
                break;
            case ACTION_SETTING_VOICE_SPEED:
                String speed = intent.getStringExtra(PARAMS_SPEED);
                break;
            default:
                Logger.e(TAG, "Unknown intent ignored. Action=" + action);
        }
    }

    /**
     * Registers for controller updates and shows the notification.
     */
    public void startNotification() {
        // createNotification returns null while there is no current entity. In that case nothing
        // is registered and mStarted stays false, so a later call can try again.
        if (!mStarted) {
             mController.addMetaChangeListener(metaChangeListener);
             entityCurrent = mController.getMetaEntity();
             entityNext = mController.getMetaEntityNext();
             state = mController.state();

            Notification notification = createNotification();
            if (notification != null) {
                mController.addMetaChangeListener(metaChangeListener);
                IntentFilter filter = new IntentFilter();
                filter.addAction(ACTION_NEXT);
                filter.addAction(ACTION_PAUSE);
                filter.addAction(ACTION_PLAY);
                filter.addAction(ACTION_PREV);
                filter.addAction(ACTION_STOP_CASTING);
                mService.registerReceiver(this, filter);
                // Goes to the foreground only in state 2, the value createNotification treats as
                // playing; in other states nothing is posted here.
                if(state==2) {
                    mService.startForeground(NOTIFICATION_ID, notification);
                }
                mStarted = true;
            }
        }
    }

    /**
     * Removes the notification and stops tracking the session.
     */
    public void stopNotification() {
        // unregisterReceiver throws IllegalArgumentException when this receiver is not registered,
        // and the catch swallows it. cancel runs before that call in the same try.
        // stopForeground(true) also removes the notification, and setHasNfService(false) is then
        // reported to the controller.
        if (mStarted) {
            mStarted = false;
            if (mController!=null){
                mController.removeMetaChangeListener(metaChangeListener);
            }
            try {
               mNotificationManager.cancel(NOTIFICATION_ID);
                mService.unregisterReceiver(this);
            } catch (IllegalArgumentException ex) {
                // ignore if the receiver is not registered.
            }
            mService.stopForeground(true);
            mController.setHasNfService(false);
        }
    }
    /**
     * Each callback rebuilds the whole notification from the stored snapshot instead of changing
     * single views.
     */
    private MetaChangeListener metaChangeListener = new MetaChangeListener() {
        @Override
        public void stateChange(int state) {
            VoiceNotificationManager.this.state = state;
            updateNotificationUI(createNotification());
        }

        @Override
        public void metaChange(IMetaEntity metaEntity, String entityLast, String entityNext) {
            entityCurrent = metaEntity;
            // The next entity arrives only as a key and is resolved through the controller's
            // container, so entityNext can be null and the notification then shows the last-item
            // text.
            VoiceNotificationManager.this.entityNext = mController.getContainer().getEntityByKey(entityNext);
            updateNotificationUI(createNotification());
        }

        @Override
        public void onError(int errorCode, String errorMsg) {
            ToastUtil.show(mService,errorMsg);
        }
    };

    /**
     * Creates a Notification from the given information
     */
    final Notification createNotification() {
        // Returns null when there is no current entity, and both startNotification and
        // updateNotificationUI skip that case.
        if (entityCurrent==null) {
            return null;
        }

        NotificationCompat.Builder nfBuilder = new NotificationCompat.Builder(mService);
        RemoteViews mRemoteViews = new RemoteViews(mService.getPackageName(), R.layout.view_remote_layout);
        mRemoteViews.setOnClickPendingIntent(R.id.img_custom_next, mNextIntent);
        mRemoteViews.setOnClickPendingIntent(R.id.remote_content_layout, createContentIntent());
        mRemoteViews.setTextViewText(R.id.tv_title, entityCurrent.getMetaTitle());
        mRemoteViews.setTextViewText(R.id.tv_next, entityNext!=null?entityNext.getMetaTitle():"已经是最后一篇了");

        // State 2 shows the stop icon wired to pause, and every other state shows the play icon
        // wired to play. States 2 and 3 also mark the notification ongoing, so the user cannot
        // swipe it away.
        if (state == 2) {
            mRemoteViews.setImageViewResource(R.id.img_custom_play, R.mipmap.nc_stop);
            mRemoteViews.setOnClickPendingIntent(R.id.img_custom_play, mPauseIntent);
        } else {
            mRemoteViews.setOnClickPendingIntent(R.id.img_custom_play, mPlayIntent);
            mRemoteViews.setImageViewResource(R.id.img_custom_play, R.mipmap.nc_play);
        }
        nfBuilder.setContentTitle("Voice-Android").setSmallIcon(R.mipmap.nc_logo).setContent(mRemoteViews);

        if (state == 3 ||
                state == 2) {
            nfBuilder.setOngoing(true);
        }
        return nfBuilder.build();
    }

    private PendingIntent createContentIntent() {
        // Uses the controller's own intent when a controller exists and Jumper.openApp otherwise;
        // FLAG_CANCEL_CURRENT gives each rebuilt notification a fresh intent.
        Intent openUI = mController!=null? mController.notificationIntent(): Jumper.openApp(mService);
        return PendingIntent.getActivity( mService, REQUEST_CODE, openUI,
                PendingIntent.FLAG_CANCEL_CURRENT);
    }

    /**
     * Updates the notification which is shown. If it is not already shown,
     * the service is brought to the foreground with it.
     *
     * @param notification The notification which should be updated.
     */
    final void updateNotificationUI(Notification notification) {
        // Null is ignored. Once started, posting under the same id replaces the notification;
        // before that, the service is moved to the foreground with it instead.
        if (notification!=null) {
            if (mStarted) {
                mNotificationManager.notify(NOTIFICATION_ID, notification);
            } else {
                mService.startForeground(NOTIFICATION_ID, notification);
            }
        }
    }

}
