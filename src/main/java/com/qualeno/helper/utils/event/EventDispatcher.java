package com.qualeno.helper.utils.event;

import com.obvilin.observer.LiveDataBus;
import com.obvilin.observer.UpdateListener;

import java.util.Map;
import java.util.HashMap;

/**
 * Delivers events to {@link EventListener}s over the app's bus, so they also hear what is posted
 * on LiveDataBus and NotificationCenter under the same ids. Events are posted on the main thread.
 */
public class EventDispatcher {

    private static final EventDispatcher INSTANCE = new EventDispatcher();

    private final Map<EventListener, UpdateListener> adapters = new HashMap<>();

    public static EventDispatcher getInstance() {
        return INSTANCE;
    }

    public synchronized void register(EventListener listener, int... eventCodes) {
        UpdateListener adapter = adapters.get(listener);
        if (adapter == null) {
            adapter = listener::onEvent;
            adapters.put(listener, adapter);
        }
        LiveDataBus.getInstance().register(adapter, eventCodes);
    }

    /**
     * Removes the listener from every event it registered for.
     */
    public synchronized void unregister(EventListener listener) {
        UpdateListener adapter = adapters.remove(listener);
        if (adapter != null) {
            LiveDataBus.getInstance().unregister(adapter);
        }
    }

    public void dispatch(int eventCode, Object... args) {
        LiveDataBus.getInstance().postUpdate(eventCode, args);
    }

    public void post(int eventCode, Object... args) {
        dispatch(eventCode, args);
    }

    public void sendEvent(int eventCode, Object... args) {
        dispatch(eventCode, args);
    }
}
