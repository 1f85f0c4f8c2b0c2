/*
 * Integer playback-state constants for none, playing, paused and stopped; the values are 5, 2, 3
 * and 4.
 */
package com.qualeno.voicecloud.entity;

import android.support.annotation.Keep;

@Keep
public class MediaState {

    public static final int STATE_NONE = 5;

    public static final int STATE_PLAYING = 2;

    public static final int STATE_PAUSE = 3;

    public static final int STATE_STOPED = 4;
}
