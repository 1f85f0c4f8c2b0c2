package com.qualeno.helper.utils;

/**
 * The user's choice to keep a live stream's sound playing after leaving its screen.
 */
public class PlaybackUtils {

    public static final String KEY_BACKGROUND_PLAY = "background_play";

    public static boolean isBackgroundPlayEnabled() {
        return PreferenceUtils.getBoolean(KEY_BACKGROUND_PLAY);
    }

    public static void setBackgroundPlayEnabled(boolean enabled) {
        PreferenceUtils.putBoolean(KEY_BACKGROUND_PLAY, enabled);
    }
}
