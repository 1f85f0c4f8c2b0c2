/*
 * A single no-argument callback method, so implementers receive no details about the change.
 */
package com.qualeno.podcast.callback;

public interface MediaPlayIndexListener {
    void mediaPlayIndexChange();
}
