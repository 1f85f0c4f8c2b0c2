/*
 * Measures how long a logged-in user keeps an activity in front and sends the elapsed seconds to
 * the server as an OnlineTickRequest. Resume starts the clock and pause stops it and reports. Bus
 * event 6100 either restarts or ends the clock, depending on login state. resumedAt is the only
 * shared state, and 0 means no clock is running.
 */
package com.qualeno.alien.lazyload.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.obvilin.observer.LiveDataBus;
import com.obvilin.observer.UpdateListener;
import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.alien.mainconfig.OnlineTickRequest;

public class ActiveTimeTracker implements Application.ActivityLifecycleCallbacks, UpdateListener {
    /**
     * Wall-clock start of the current interval in milliseconds; 0 while not timing.
     */
    long resumedAt;


    public ActiveTimeTracker() {
        // Subscribes only to event code 6100, which update() handles.
        LiveDataBus.getInstance().register(this, new int[]{6100});
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (AccountManager.getInstance().isLoggedIn()) {
            resumedAt = System.currentTimeMillis();
        } else {
            resumedAt = 0;
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // If the user logged out between resume and pause, resumedAt stays set but nothing is
        // reported.
        if (resumedAt > 0 && AccountManager.getInstance().isLoggedIn()) {
            reportElapsed();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    @Override
    public void update(int what, Object... args) {
        // When logged in, the clock restarts and any unreported time is discarded. When logged
        // out, the running interval is reported.
        if (AccountManager.getInstance().isLoggedIn()) {
            resumedAt = System.currentTimeMillis();
        } else if (resumedAt > 0) {
            reportElapsed();
        }
    }

    private void reportElapsed() {
        // Counts whole seconds, truncated: resumed at 10,000 ms and reported at 12,500 ms gives 2.
        // Math.abs keeps the count positive if the clock jumped backwards.
        long elapsed = Math.abs(System.currentTimeMillis() - resumedAt) / 1000;
        // Cleared before sending so the same interval is never reported twice. Intervals under one
        // second give 0 and are dropped.
        resumedAt = 0;
        if (elapsed > 0) {
            //report elapsed
            OnlineTickRequest request = new OnlineTickRequest(elapsed);
            request.start();
        }
    }
}
