package com.obvilin.annotation.type;

/**
 * The network a NetHandler waits for; AUTO means any connected network.
 */
public enum NetworkType {
    AUTO,
    WIFI,
    MOBILE,
    NONE
}
