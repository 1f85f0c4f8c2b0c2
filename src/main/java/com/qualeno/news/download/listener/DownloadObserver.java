/*
 * Observer registered on a download record's observable. The row holders re-bind on onChanged and
 * refresh progress on onProgress.
 */
package com.qualeno.news.download.listener;

public interface DownloadObserver {
    void onProgress(int state);

    void onChanged();

}
