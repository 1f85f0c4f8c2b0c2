package com.qualeno.helper.utils.notification;

import com.obvilin.observer.LiveDataBus;

/**
 * The observer-style front of the app's bus: observers added here hear what is posted under the
 * same ids on LiveDataBus and EventDispatcher. Observers that are lifecycle owners are dropped
 * when destroyed; others stay until removed. Events are posted on the main thread.
 */
public class NotificationCenter {

    private static final NotificationCenter INSTANCE = new NotificationCenter();

    public static NotificationCenter getInstance() {
        return INSTANCE;
    }

    public void addObserver(ManagerObserver observer, int... ids) {
        LiveDataBus.getInstance().register(observer, ids);
    }

    public void register(ManagerObserver observer, int... ids) {
        addObserver(observer, ids);
    }

    /**
     * Removes the observer from every id.
     */
    public void removeObserver(ManagerObserver observer) {
        LiveDataBus.getInstance().unregister(observer);
    }

    public void unregister(ManagerObserver observer) {
        removeObserver(observer);
    }

    public void post(int id, Object... args) {
        LiveDataBus.getInstance().postUpdate(id, args);
    }

    public void postEvent(int id, Object... args) {
        post(id, args);
    }

    public void postNotification(int id, Object... args) {
        post(id, args);
    }
}
