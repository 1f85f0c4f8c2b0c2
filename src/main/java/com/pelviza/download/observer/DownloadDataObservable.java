/*
 * Keeps a list of observers behind its own lock, so threads may register and unregister while
 * downloads run, and calls onChanged on each of them from the main thread. A notifyDataChange from
 * another thread is posted to the main looper and runs there later.
 */
package com.pelviza.download.observer;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Data that observers can watch; notifyDataChange tells each of them on the main thread.
 */
public class DownloadDataObservable {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final List<DownloadDataObserver> observers = new ArrayList<>();

    public void registerDataSetObserver(DownloadDataObserver observer) {
        synchronized (observers) {
            // Null and already present observers are ignored, so each observer hears a change
            // once.
            if (observer != null && !observers.contains(observer)) {
                observers.add(observer);
            }
        }
    }

    public void unregisterDataSetObserver(DownloadDataObserver observer) {
        synchronized (observers) {
            observers.remove(observer);
        }
    }

    public void unregisterAll() {
        synchronized (observers) {
            observers.clear();
        }
    }

    public void notifyDataChange() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // Off the main thread the whole call is posted again, so observers hear of the change
            // a little after it happened.
            MAIN.post(this::notifyDataChange);
            return;
        }
        List<DownloadDataObserver> copy;
        synchronized (observers) {
            // Observers are called from a copy, outside the lock, so one that unregisters in
            // onChanged does not disturb the loop.
            copy = new ArrayList<>(observers);
        }
        for (DownloadDataObserver observer : copy) {
            observer.onChanged();
        }
    }
}
