/*
 * Callbacks a video list host offers: launching the player for a result, recording the media view
 * and playing position, reporting auto-play and video release.
 */
package com.qualeno.liveroom.sub;

import android.content.Intent;

import com.qualeno.global.media.widget.WscnMediaView;

public interface LiveVideoHost {
    void startPlayerIntent(Intent intent);
    void setMediaView(WscnMediaView mediaView);
    void setPlayingPosition(int position);
    boolean isAutoPlay();
    void onVideoReleased();
}
