package com.qualeno.taotie.profile;

/**
 * How soon a profile's data is updated, from immediate through delayed and idle-time to
 * background.
 */
public enum UpdateMode {
    //完全实时
    REALTIME,
    //延时
    DELAY,
    //闲时（低峰）
    IDLE,
    //后台
    BACKGROUND
}
