/*
 * Single no-argument callback that signals a piece of work has completed.
 */
package com.qualeno.news.download.listener;

public interface CompletionListener {

    void onComplete();

}
