package com.qualeno.taotie.callback;

/**
 * A screen that reports its channel switches to Taotie itself.
 */
public interface TaoTieCallback {
}
