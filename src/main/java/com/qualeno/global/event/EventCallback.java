/*
 * Abstract receiver for named events that carry a Bundle; EventDispatcher forwards each dispatched
 * event to one registered instance.
 */
package com.qualeno.global.event;

import android.os.Bundle;

public abstract class EventCallback {
    public abstract void onEvent(String eventName, Bundle data);
}
