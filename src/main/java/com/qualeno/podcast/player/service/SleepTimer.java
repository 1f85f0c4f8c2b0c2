/*
 * Runs a sleep countdown on the main thread in one-second steps and reports the remaining time to
 * a single listener. When the count runs out, it finishes the top activity and sends PlayService
 * the stop command. init must run before start or cancel, because both use the Handler that init
 * creates.
 */
package com.qualeno.podcast.player.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qualeno.baseui.manager.ActivityStack;

public class SleepTimer {
    private Context context;
    private Handler handler;
    private TimerListener listener;
    private long remainingMillis;

    private Runnable ticker = new Runnable() {
        @Override
        public void run() {
            // The first tick runs right away and subtracts before reporting, which is why start
            // adds 1000.
            remainingMillis -= 1000;
            if (remainingMillis > 0) {
                if (listener != null) {
                    listener.onTick(remainingMillis);
                }
                handler.postDelayed(this, 1000);
            } else {
                ActivityStack.getInstance().finishTop();
                PlayService.startCommand(context, "example.player.music.ACTION_STOP");
            }
        }
    };

    private SleepTimer() {
    }

    public static SleepTimer getInstance() {
        return SleepTimerHolder.INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        handler = new Handler(Looper.getMainLooper());
    }

    public void setListener(TimerListener listener) {
        this.listener = listener;
    }

    public void start(long millis) {
        // Cancelling first means that restarting never leaves two ticker chains running.
        cancel();
        if (millis > 0) {
            // For start(60000), remaining becomes 61000 and the first tick reports 60000. The 60th
            // tick reports 1000, and the 61st reaches 0 about 60 s after start, which stops
            // playback.
            remainingMillis = millis + 1000;
            handler.post(ticker);
        } else {
            // Zero or a negative value only reports 0 once. It neither finishes an activity nor
            // stops playback.
            remainingMillis = 0;
            if (listener != null) {
                listener.onTick(remainingMillis);
            }
        }
    }

    public void cancel() {
        handler.removeCallbacks(ticker);
    }

    public interface TimerListener {
        void onTick(long remainingMillis);
    }

    private static class SleepTimerHolder {
        private static final SleepTimer INSTANCE = new SleepTimer();
    }
}
