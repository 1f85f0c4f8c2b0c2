/*
 * Receives a player's state changes and its ready media view; the state codes run 1, 2, 3 for
 * loading, prepared and error.
 */
package com.qualeno.liveroom.sub.player;

import com.qualeno.global.media.widget.WscnMediaView;

public interface PlayerCallback {

    int STATE_LOADING = 1;
    int STATE_PREPARED = STATE_LOADING + 1;
    int STATE_ERROR = STATE_PREPARED + 1;


    void onPlayerReady(WscnMediaView mediaView);

    void onStateChanged(String uri, int state);
}
