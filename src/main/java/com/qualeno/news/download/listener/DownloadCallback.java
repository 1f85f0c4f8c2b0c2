/*
 * Callback for one download, covering progress, success with a file path, errors, dismissing a
 * popup and a final finish.
 */
package com.qualeno.news.download.listener;

public interface DownloadCallback {

    void onProgress(int progress);

    void onSuccess(String path);

    void onError(String message);

    void dismissPopup();

    void onFinish();


}
