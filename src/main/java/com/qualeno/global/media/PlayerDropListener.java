package com.qualeno.global.media;

/**
 * Listener notified when the shared player is taken over.
 */
public interface PlayerDropListener {
    /**
     * Release player.
     */
    void onDropPlayer();
}
