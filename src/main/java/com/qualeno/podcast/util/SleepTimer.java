/*
 * Counts down a sleep timer one step per run call and stops playback when it runs out. startTimer
 * with a positive count registers the timer as a NetworkObserver callback, and each run lowers the
 * count; once it drops below zero the callback is removed and MediaPlayerManager stops. A zero or
 * negative count cancels the timer.
 */
package com.qualeno.podcast.util;

import com.qualeno.helper.utils.network.NetworkObserver;
import com.qualeno.podcast.playback.MediaPlayerManager;

public class SleepTimer implements Runnable {

    /**
     * -1 means no timer is running.
     */
    private long remainingSeconds = -1;

    private static SleepTimer instance;

    public static SleepTimer getInstance() {
        synchronized (SleepTimer.class) {
            if (instance == null) {
                instance = new SleepTimer();
            }
            return instance;
        }
    }

    private SleepTimer() {
    }

    public void startTimer(long seconds) {
        remainingSeconds = seconds;
        if(seconds > 0) {
            NetworkObserver.getInstance().addCallback(this);
        }else {
            remainingSeconds = -1;
            NetworkObserver.getInstance().removeCallback(this);
        }
    }

    @Override
    public void run() {
        // Example: startTimer(2) stops playback on the third run, when the count goes from 0 to
        // -1.
        --remainingSeconds;
        if(remainingSeconds < 0) {
            NetworkObserver.getInstance().removeCallback(this);
            MediaPlayerManager.getInstance().stop();
        }
    }

    public long getRemaining() {
        return remainingSeconds;
    }
}
