/*
 * Process-wide relay holding at most one EventCallback: getInstance lazily creates the single
 * dispatcher under a class lock, setCallback installs the receiver, and dispatch forwards each
 * event to it on the calling thread.
 */
package com.qualeno.global.event;

import android.os.Bundle;

public class EventDispatcher {
    private EventCallback callback;
    private static EventDispatcher instance;

    public static EventDispatcher getInstance() {
        synchronized (EventDispatcher.class) {
            if (instance == null) {
                synchronized (EventDispatcher.class) {
                    if (instance == null) {
                        instance = new EventDispatcher();
                    }
                }

            }
            return instance;
        }
    }

    private EventDispatcher() {
    }

    /**
     * Replaces any earlier callback, since only one slot exists; passing null turns dispatching
     * into a no-op.
     */
    public void setCallback(EventCallback callback) {
        this.callback = callback;
    }

    /**
     * Events sent while no callback is set are dropped, not queued.
     */
    public void dispatch(String eventName, Bundle data) {
        if (callback != null) {
            callback.onEvent(eventName, data);
        }
    }
}
