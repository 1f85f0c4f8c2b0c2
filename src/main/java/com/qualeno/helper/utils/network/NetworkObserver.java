/*
 * Runs registered tasks on the main thread through one shared Handler. startObserve schedules the
 * first tick a second later. Each tick runs every task in order and then schedules the next tick
 * while the started flag holds. stopObserve clears the flag and drops any pending tick.
 */
package com.qualeno.helper.utils.network;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's one-second heartbeat: while started (the main screen starts it and stops it when it
 * goes), every registered task runs on the main thread once a second. Refreshing quotes, polling
 * live rooms and counting down timers hang on it.
 */
public class NetworkObserver {

    public static final long TICK_MILLIS = 1000;

    private static final NetworkObserver INSTANCE = new NetworkObserver();

    /**
     * The list is copy-on-write, so a task may add or remove tasks while a tick is looping over
     * them. Such a change takes effect from the next tick.
     */
    private final List<Runnable> tasks = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean started;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            for (Runnable task : tasks) {
                task.run();
            }
            // The flag is checked after the tasks run, so a task that calls stopObserve ends the
            // chain.
            if (started) {
                handler.postDelayed(this, TICK_MILLIS);
            }
        }
    };

    public static NetworkObserver getInstance() {
        return INSTANCE;
    }

    public synchronized void startObserve() {
        // Calling startObserve again while started does nothing, so only one tick chain ever runs.
        if (!started) {
            started = true;
            handler.postDelayed(tick, TICK_MILLIS);
        }
    }

    public synchronized void stopObserve() {
        started = false;
        // Removing the pending tick stops a stop-then-start sequence from leaving two chains.
        handler.removeCallbacks(tick);
    }

    public boolean isObserving() {
        return started;
    }

    public void add(Runnable task) {
        // Null and duplicate tasks are ignored, so a task added twice still runs once per tick.
        if (task != null && !tasks.contains(task)) {
            tasks.add(task);
        }
    }

    public void remove(Runnable task) {
        tasks.remove(task);
    }

    public void addObserver(Runnable task) {
        add(task);
    }

    public void observe(Runnable task) {
        add(task);
    }

    public void removeObserver(Runnable task) {
        remove(task);
    }

    public void addListener(Runnable task) {
        add(task);
    }

    public void removeListener(Runnable task) {
        remove(task);
    }

    public void addCallback(Runnable task) {
        add(task);
    }

    public void removeCallback(Runnable task) {
        remove(task);
    }

    public void register(Runnable task) {
        add(task);
    }

    public void unregister(Runnable task) {
        remove(task);
    }
}
