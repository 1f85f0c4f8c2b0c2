/*
 * Player events: the current audio changes, playback starts or pauses, and progress and buffering
 * percent update.
 */
package com.qualeno.podcast.player.service;

import com.qualeno.global.model.news.child.AudioEntity;

public interface PlayerCallback {
    void onChange(AudioEntity audio);

    void onPlayerStart();

    void onPlayerPause();

    void onPublish(int progress);

    void onBufferingUpdate(int percent);
}
