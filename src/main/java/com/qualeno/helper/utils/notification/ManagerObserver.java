package com.qualeno.helper.utils.notification;

import com.obvilin.observer.UpdateListener;

/**
 * Observes ids on {@link NotificationCenter}: {@code update(id, args)} gets each posted event.
 */
public interface ManagerObserver extends UpdateListener {
}
