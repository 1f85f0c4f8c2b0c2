package com.qualeno.podcast.player.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.IBinder;

/**
 * The service that keeps podcast playback going in the background: it owns the player's
 * notification and takes commands (stop) by intent action, and the notification's buttons
 * (play/pause, next) by broadcast.
 */
public class PlayService extends Service {

    public static final String ACTION_STOP = "example.player.music.ACTION_STOP";
    public static final String ACTION_STATUS_BAR = "com.qualeno.news.audio.STATUS_BAR_ACTIONS";

    private final IBinder binder = new Binder();

    private final BroadcastReceiver statusBarReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String extra = intent.getStringExtra("extra");
            if ("play_pause".equals(extra)) {
                if (PlayerEngine.getInstance().isPlaying()) {
                    PlayerEngine.getInstance().pause();
                } else {
                    PlayerEngine.getInstance().resume();
                }
            } else if ("next".equals(extra)) {
                PlayerEngine.getInstance().skipToNext();
            }
        }
    };

    /**
     * Sends the action to the service.
     */
    public static void startCommand(Context context, String action) {
        Intent intent = new Intent(context, PlayService.class);
        intent.setAction(action);
        context.startService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        PlayNotification.getInstance().init(this);
        registerReceiver(statusBarReceiver, new IntentFilter(ACTION_STATUS_BAR));
        // Started as an audio starts: the audio that plays by then shows in the notification.
        PlayNotification.getInstance().startForegroundNotification(PlayerEngine.getInstance().getPlayingAudio());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_STOP.equals(intent.getAction())) {
            PlayerEngine.getInstance().stop();
            stopSelf();
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(statusBarReceiver);
        PlayerEngine.getInstance().stop();
        super.onDestroy();
    }
}
