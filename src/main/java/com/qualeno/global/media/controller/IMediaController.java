package com.qualeno.global.media.controller;

import android.view.View;

/**
 * A video controller that a live room drives: besides the player's controls it shows the screen's
 * own bars with it, the room's viewer count, and the live or replay state.
 */
public interface IMediaController extends tv.danmaku.ijk.media.widget.media.IMediaController {

    void addActionBar(View bar);

    void setLiveRoomCount(String count);

    void setIsLive(boolean isLive);
}
