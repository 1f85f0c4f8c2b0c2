package com.qualeno.live.subview.stream;

import android.os.Handler;
import android.os.Looper;

import com.obvilin.observer.LiveDataBus;
import com.qualeno.helper.utils.event.EventKeys;
import com.qualeno.live.subview.model.LiveEntity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands what the live stream brings to every registered feed (one per open channel list): new or
 * changed items go to each observer; a refresh from the server makes every live list reload.
 */
public class LiveFeedSubject {

    private final List<LiveFeedCallback> observers = new CopyOnWriteArrayList<>();

    public void registerObserver(LiveFeedCallback observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void unregisterObserver(LiveFeedCallback observer) {
        observers.remove(observer);
    }

    protected void onEntities(List<LiveEntity> entities) {
        for (LiveFeedCallback observer : observers) {
            observer.onEntities(entities);
        }
    }

    /** The bus takes posts on the main thread only; the socket calls from its own. */
    protected void refresh() {
        new Handler(Looper.getMainLooper()).post(() -> LiveDataBus.getInstance().postUpdate(EventKeys.LIVE_REFRESH));
    }
}
