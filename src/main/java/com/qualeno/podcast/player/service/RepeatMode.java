/*
 * Repeat modes, each carrying a stored int code, and fromValue turns a code back into a mode.
 */
package com.qualeno.podcast.player.service;

/**
 * 播放模式
 *
 */
public enum RepeatMode {
    /**
     * 列表循环（默认）
     */
    LOOP(0),
    /**
     * 随机播放
     */
    SHUFFLE(1),
    /**
     * 单曲循环
     */
    SINGLE(2);

    private int value;

    RepeatMode(int value) {
        this.value = value;
    }

    /**
     * Any code other than 1 or 2 gives LOOP, so fromValue(5) returns LOOP just as 0 does.
     */
    public static RepeatMode fromValue(int value) {
        switch (value) {
            case 1:
                return SHUFFLE;
            case 2:
                return SINGLE;
            case 0:
            default:
                return LOOP;
        }
    }

    public int getValue() {
        return value;
    }
}
