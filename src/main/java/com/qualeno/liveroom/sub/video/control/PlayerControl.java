/*
 * Declares the operations a video host offers to its callers: setting the source uri, playback
 * control, position, fullscreen toggling, and attaching or hiding controllers.
 */
package com.qualeno.liveroom.sub.video.control;

import com.qualeno.global.media.widget.WscnMediaView;

import tv.danmaku.ijk.media.widget.media.IMediaController;

public interface PlayerControl {
    void setModel(CompositeSearchFragment model);

    void setUri(String uri);

    WscnMediaView getMediaView();

    void pause();

    void start();

    void stop();

    int getCurrentPosition();

    void toggleFullScreen();

    void attachController(int type, IMediaController controller);

    void hideController();
}
