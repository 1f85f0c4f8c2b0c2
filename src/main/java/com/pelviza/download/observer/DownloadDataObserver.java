package com.pelviza.download.observer;

/**
 * Told on the main thread that the data it watches changed (a download's progress or state, an
 * entity's loaded content).
 */
public interface DownloadDataObserver {
    void onChanged();
}
