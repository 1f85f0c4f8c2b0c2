package com.qualeno.news.download.manager;

/**
 * The audio/video download queue (this package's DownloadManager) under the name that callers
 * whose own class is called DownloadManager reach it by.
 */
public final class AudioVideoDownloadManager {

    private AudioVideoDownloadManager() {
    }

    public static DownloadManager getInstance() {
        return DownloadManager.getInstance();
    }
}
