/*
 * Single-method callback that receives an integer progress value.
 */
package com.qualeno.news.download.listener;

public interface ProgressListener {

    void onProgress(int progress);
}
