package com.qualeno.weex.common;

/**
 * Posted on the EventBus when the account's binding changes.
 */
public class EventMessage {
    public boolean bound;

    public EventMessage(boolean bound) {
        this.bound = bound;
    }
}
