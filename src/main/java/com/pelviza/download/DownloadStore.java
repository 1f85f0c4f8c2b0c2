package com.pelviza.download;

import java.util.HashMap;

/**
 * Keeps the download tasks across runs of the app.
 */
public interface DownloadStore {
    void saveTask(DownloadTask task);

    void saveTasks(HashMap<String, DownloadTask> tasks);

    HashMap<String, DownloadTask> loadTasks(DownloadSession session);
}
