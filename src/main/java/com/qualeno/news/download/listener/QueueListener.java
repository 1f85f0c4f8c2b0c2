/*
 * Single-method callback that asks its implementer to add all items to a queue.
 */
package com.qualeno.news.download.listener;

public interface QueueListener {

    void addAllToQueue();

}
