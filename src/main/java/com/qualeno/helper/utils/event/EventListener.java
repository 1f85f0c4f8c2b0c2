package com.qualeno.helper.utils.event;

/**
 * Receives the events it registered for with {@link EventDispatcher}.
 */
public interface EventListener {
    void onEvent(int eventCode, Object... args);
}
