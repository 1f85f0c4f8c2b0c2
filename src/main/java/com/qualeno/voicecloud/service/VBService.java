/*
 * Reads a list of news items aloud one after another through a SpeechManager, and can show a
 * foreground notification with play/pause, next and open-app controls. startSpeaking fetches the
 * chosen item's detail through ServiceApi and hands the assembled text to the SpeechManager. The
 * listener's completion callback moves mPosition forward and starts the next item, so playback
 * runs on until the list ends. Notification taps arrive as broadcasts carrying an int id that the
 * inner receiver maps to an action. mPosition, isSpeaking, isSpoken and isNotificationShown are
 * state shared by the receiver, the listener and the notification code. setVoiceList should supply
 * a non-empty list before startSpeaking, which indexes it directly.
 */
package com.qualeno.voicecloud.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.debug.log.DebugLog;
import com.qualeno.voicecloud.R;
import com.qualeno.voicecloud.entity.NewsDetailEntity;
import com.qualeno.voicecloud.http.ApiUtil;
import com.qualeno.voicecloud.http.api.ServiceApi;
import com.qualeno.voicecloud.ui.voice.SpeechManager;
import com.qualeno.voicecloud.ui.voice.SpeechManagerListener;
import com.qualeno.voicecloud.ui.voice.VoiceActivity;
import com.qualeno.voicecloud.utils.CharStringUtil;
import com.qualeno.voicecloud.utils.TimeUtil;
import com.qualeno.voicecloud.utils.ToastUtil;
import com.qualeno.voicecloud.utils.TraceUtils;
import com.qualeno.voicecloud.utils.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class VBService extends Service {

    /**
     * Registered in onCreate for BROADCAST_ACTION; the id comes from PENDING_INTENT_EXTRA, and a
     * missing extra yields -1, which falls through to the default branch and does nothing.
     */
    public class VBBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            int id = intent.getIntExtra(PENDING_INTENT_EXTRA, -1);
            switch (id) {
                case PLAY_ID:
                    if (isSpeaking()) {
                        pauseSpeaking();
                    } else {
                        resumeSpeaking();
                    }
                    updateNotificationUI();
                    break;
                case NEXT_ID:
                    // Steps forward, then back again if that passes the end, so mPosition stays on
                    // the last valid index; with 3 items at position 2 it becomes 3, fails the
                    // check and returns to 2.
                    mPosition++;
                    if (mPosition < mVoiceList.size()) {
                        startSpeaking(mPosition);
                        updateNotificationUI();
                    } else {
                        mPosition--;
                        ToastUtil.show(VBService.this," 已经是最后一篇了", true);
                    }
                    break;
                // KILL_SERVICE removes the notification, stops speech and ends the service, while
                // STOP_NOTIFICATION does the first two and keeps the service running.
                case KILL_SERVICE:
                    stopForegroundService();
                    stopSpeak();
                    stopSelf();
                    break;
                case STOP_NOTIFICATION:
                    stopForegroundService();
                    stopSpeak();
                    break;
                case OPEN_APP:
                    // The status bar is collapsed before launching the screen, and
                    // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a
                    // Service context rather than an Activity.
                    Utils.collapseStatusBar(VBService.this);
                    Intent intent1 = new Intent(VBService.this, VoiceActivity.class);
                    intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    VBService.this.startActivity(intent1);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initBroadcastReceiver();
        initSpeechManager();
        // mApi is created once here and used by every later startSpeaking call.
        mApi = ApiUtil.createApi(ServiceApi.class);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // The same binder instance is returned to every client, and it exposes this service
        // through getService.
        return mVbBinder;
    }

    public boolean isSpoken() {
        return isSpoken;
    }

    private void initSpeechManager() {

        mSpeechManager = new SpeechManager(this);

        mSpeechManager.setSpeechManagerListener(new SpeechManagerListener() {

            @Override
            public void onSpeakBegin() {
                // Setting isSpoken here records that the current item has really started, which
                // resumeSpeaking uses to choose between resuming and restarting.
                isSpeaking = true;
                isSpoken = true;
                if (mChangeSpeakingState!=null){
                    mChangeSpeakingState.onSpeakingStarted();
                }
                if (isNotificationShown) {
                    updateNotificationUI();
                }
            }

            @Override
            public void onCompleted() {
                // Moves on to the next item automatically when one finishes; after the last one
                // mPosition is stepped back, so finishing index 4 of 5 leaves it at 4 with
                // isSpoken false.
                isSpeaking = false;
                isSpoken = false;
                mPosition++;
                if (mPosition < mVoiceList.size()) {
                    startSpeaking(mPosition);
                } else {
                    mPosition--;
                }
                if (mChangeSpeakingState!=null){
                    mChangeSpeakingState.onSpeakingStopped();
                }
                if (isNotificationShown) {
                    updateNotificationUI();
                }
            }

            @Override
            public void onStop() {
            }

            @Override
            public void onPrepare() {
                if (mChangeSpeakingState!=null) {
                    mChangeSpeakingState.onPreparing();
                }
            }
        });
    }


    private void initBroadcastReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BROADCAST_ACTION);
        mVBBroadcastReceiver = new VBBroadcastReceiver();
        registerReceiver(mVBBroadcastReceiver, intentFilter);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mVBBroadcastReceiver);
        stopForeground(true);
    }

    public VoiceBean getCurrentBean() {
        return mCurrentBean;
    }

    public int getCurrentType() {
        return mCurrentType;
    }


    public interface SpeakingStateListener {
        void onSpeakingStarted();
        void onSpeakingStopped();
        void onPreparing();
    }

    /**
     * Finds the current bean again in a replaced list by comparing keys; mPosition becomes -1 when
     * the old position lies outside the new list or the key is no longer present.
     */
    private void setPositionByKey() {
        if (mPosition < mVoiceList.size()) {
            for (int i = 0; i < mVoiceList.size(); i++) {
                if (mVoiceList.get(i).key.equals(getCurrentBean().key)) {
                    mPosition = i;
                    return;
                }
            }
            mPosition = -1;
        } else {
            mPosition = -1;
        }
    }


    /**
     * Acts only while speaking and while no notification is up. initNotification must run first
     * because updateNotificationUI writes into mRemoteViews. isNotificationShown is still false
     * during that update, so it skips notify and startForeground posts the notification instead.
     */
    public void startForegroundService() {
        if (isNotificationShown == false && this.isSpeaking) {
            initNotification();
            updateNotificationUI();
            startForeground(NOTIFY_ID, mNotification);
            isNotificationShown = true;
        }
    }

    public void stopForegroundService() {
        if (isNotificationShown) {
            stopForeground(true);
            isNotificationShown = false;
        }
    }

    /**
     * Each button gets its own request code (1, 2, 3) because the three Intents share one action
     * and differ only in extras, which PendingIntent matching ignores; otherwise
     * FLAG_UPDATE_CURRENT would merge them into one.
     */
    private void initNotification() {
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        mBuilder = new NotificationCompat.Builder(this);
        mRemoteViews = new RemoteViews(getPackageName(), R.layout.view_remote_layout);
        mRemoteViews.setOnClickPendingIntent(R.id.img_custom_play, getBroadcastPendingIntent(1, PLAY_ID));
        mRemoteViews.setOnClickPendingIntent(R.id.img_custom_next, getBroadcastPendingIntent(2, NEXT_ID));
        mRemoteViews.setOnClickPendingIntent(R.id.remote_content_layout, getBroadcastPendingIntent(3, OPEN_APP));
        mBuilder.setContentTitle("Voice-Android").setSmallIcon(R.mipmap.nc_logo).setContent(mRemoteViews).setOngoing(true);
        mNotification = mBuilder.build();
    }

    private PendingIntent getBroadcastPendingIntent(int requestCode, int id) {
        Intent intent = new Intent(BROADCAST_ACTION);
        intent.putExtra(PENDING_INTENT_EXTRA, id);
        PendingIntent mPendingIntent = PendingIntent.getBroadcast(this, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        return mPendingIntent;
    }

    public boolean isSpeaking() {
        return isSpeaking;
    }


    /**
     * isSpeaking is set to true before the network fetch and reset to false if the device is
     * offline or the request fails. mPosition and mCurrentBean change only when the network is
     * available.
     */
    public void startSpeaking(int position) {

        // This timing is ended by stopSpeak and pauseSpeaking.
        TraceUtils.onEventStart("voice_broadcast_duration");

        isSpeaking = true;

        isSpoken = false;

        if (isNetAvailable()) {
            mPosition = position;

            mCurrentBean = mVoiceList.get(position);

            // No observeOn is applied, so the callbacks are not switched back to the main thread.
            mApi.loadNewsDetail(CharStringUtil.getId(mVoiceList.get(position).key))
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Action1<NewsDetailEntity>() {
                        @Override
                        public void call(NewsDetailEntity newsDetailEntity) {
                            // createdAt holds seconds and Date needs milliseconds, so 1500000000
                            // becomes 1500000000000 before it is formatted as yyyy-MM-dd.
                            String time = TimeUtil.Date2String(new Date(newsDetailEntity.getCreatedAt() * 1000L), "yyyy-MM-dd");
                            mSpeechManager.startSpeaking(newsDetailEntity.getTitle() + "发布时间 : " + time + "作者 ：" + newsDetailEntity.getUser().getScreenName()+newsDetailEntity.getTtstext());
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            DebugLog.log((Object) ("loadNewsDetail ---error---"+throwable));
                            isSpeaking = false;
                            if (isNotificationShown) {
                                updateNotificationUI();
                            }
                        }
                    });

        } else {
            isSpeaking = false;
            ToastUtil.show(this,"网络已断开", true);
        }
    }

    /**
     * Clears both flags before stopping the engine, so resumeSpeaking afterwards takes its restart
     * or resume branch from a clean state.
     */
    public void stopSpeak() {

        isSpoken = false;
        isSpeaking = false;
        mSpeechManager.stopSpeak();
        TraceUtils.onEventEnd(this, "voice_broadcast_duration");
    }

    public class VBBinder extends Binder {

        public VBService getService() {
            return VBService.this;
        }
    }

    /**
     * Does nothing when already paused, so the trace event ends only once for each speaking run.
     */
    public void pauseSpeaking() {
        if (isSpeaking) {
            isSpeaking = false;
            mSpeechManager.pauseSpeaking();
            TraceUtils.onEventEnd(this, "voice_broadcast_duration");
        }
    }

    /**
     * On the last item with nothing spoken yet, as after onCompleted or a failed load, the item is
     * restarted rather than resumed; with 3 items, mPosition 2 and isSpoken false, this calls
     * startSpeaking(2). Otherwise the paused engine continues.
     */
    public void resumeSpeaking() {
        if (!isSpeaking) {
            isSpeaking = true;
            if (mPosition == mVoiceList.size() - 1 && !isSpoken) {
                startSpeaking(mPosition);
            } else {
                mSpeechManager.resumeSpeaking();
            }

        }
    }

    public void setParams(String key, String value) {
        mSpeechManager.setParams(key, value);
    }

    private VBBinder mVbBinder = new VBBinder();

    private RemoteViews mRemoteViews;
    private VBBroadcastReceiver mVBBroadcastReceiver;
    private NotificationManager mNotificationManager;
    private Notification mNotification;
    private NotificationCompat.Builder mBuilder;

    SpeechManager mSpeechManager;
    boolean isSpeaking = false;
    boolean isSpoken = false;
    List<VoiceBean> mVoiceList = new ArrayList<>();
    private ServiceApi mApi;
    /**
     * -1 means no item has been chosen yet, and in that case setVoiceList skips the key lookup.
     */
    int mPosition = -1;
    private VoiceBean mCurrentBean;
    private int mCurrentType;
    public static final int NOTIFY_ID = 1000;
    /**
     * Extra key under which each notification PendingIntent stores its action id.
     */
    public static final String PENDING_INTENT_EXTRA = "1";
    public static final int PLAY_ID = 2;
    public static final int NEXT_ID = 4;
    public static final int OPEN_APP = 8;
    public static final int KILL_SERVICE = 16;
    public static final int STOP_NOTIFICATION = 32;

    public static final String BROADCAST_ACTION = "com.qualeno.voicebroadcast";
    SpeakingStateListener mChangeSpeakingState;
    boolean isNotificationShown = false;

    public void setSpeakingStateListener(SpeakingStateListener changeSpeakingState) {
        this.mChangeSpeakingState = changeSpeakingState;
    }

    /**
     * When paused, only the play icon changes. When speaking, mPosition is clamped to the last
     * index before titles are read, and the second line shows the following item or a last-item
     * message. The views are pushed only while the notification is shown.
     */
    final void updateNotificationUI() {
        if (!isSpeaking) {
            mRemoteViews.setImageViewResource(R.id.img_custom_play, R.mipmap.nc_play);
        } else {
            if (mPosition >= mVoiceList.size()) {
                mPosition = mVoiceList.size() - 1;
            }
            mRemoteViews.setImageViewResource(R.id.img_custom_play, R.mipmap.nc_stop);
            mRemoteViews.setTextViewText(R.id.tv_title, mVoiceList.get(mPosition).content);
            mRemoteViews.setTextViewText(R.id.tv_next, mPosition < mVoiceList.size() - 1 ? mVoiceList.get(mPosition + 1).content : "已经是最后一篇了");
        }
        updateNotification();
    }

    private void showNotification() {
        startForeground(NOTIFY_ID, mNotification);
    }

    private void updateNotification() {
        if (isNotificationShown) {
            mNotificationManager.notify(NOTIFY_ID, mNotification);
        }
    }

    /**
     * Keeps the caller's list object, not a copy, and relocates the current item by key only when
     * one was already chosen.
     */
    public void setVoiceList(List<VoiceBean> list, int type) {
        mVoiceList = list;
        this.mCurrentType = type;
        if (mPosition != -1)
            setPositionByKey();
    }

    public int getListSize() {
        return mVoiceList.size();
    }

    /**
     * Sets the index without checking its range and leaves mCurrentBean unchanged.
     */
    public void setPosition(int currentPos) {
        this.mPosition = currentPos;
    }

    /**
     * Reports true only when there is an active network and it is available.
     */
    public boolean isNetAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        return info != null && info.isAvailable();
    }
}
