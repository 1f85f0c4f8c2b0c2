package com.qualeno.taotie.callback;

/**
 * An activity that hands its lifecycle on to Taotie.
 */
public interface LifecycleCallback {
}
