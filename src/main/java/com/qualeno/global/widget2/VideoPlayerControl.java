/*
 * Adds hooks to Android's MediaPlayerControl: a prepared listener for the ijk IMediaPlayer,
 * attaching an IMediaController, onResume and onBindMediaPlayer.
 */
package com.qualeno.global.widget2;

import android.widget.MediaController;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.widget.media.IMediaController;

public interface VideoPlayerControl extends MediaController.MediaPlayerControl {

    void setOnPreparedListener(IMediaPlayer.OnPreparedListener onPreparedListener);


    void setMediaController(IMediaController controller);

    void onResume();

    void onBindMediaPlayer();
}
