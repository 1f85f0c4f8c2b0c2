package com.qualeno.global.media;

import android.content.Context;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/** The app's player: keeps the screen on while it plays and can play faster or slower. */
public class ScreenOnPlayer extends IjkMediaPlayer {

    public ScreenOnPlayer(Context context) {
        setScreenOnWhilePlaying(true);
    }

    /** @param pitch kept at 1 by every caller; the player changes the rate only */
    public void setSpeed(float speed, float pitch) {
        setSpeed(speed);
    }
}
