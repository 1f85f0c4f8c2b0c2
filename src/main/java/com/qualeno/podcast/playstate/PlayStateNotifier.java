/*
 * Keeps the list of MediaPlayIndexListener observers in a single shared instance and passes
 * play-state changes on to them: notifyPlayChanged posts PLAY_STATE_CHANGED on LiveDataBus, then
 * runs the dispatch to the listeners on the Android main thread.
 */
package com.qualeno.podcast.playstate;

import android.database.Observable;

import com.obvilin.observer.LiveDataBus;
import com.qualeno.helper.utils.event.EventKeys;
import com.qualeno.helper.utils.executor.SchedulerProvider;
import com.qualeno.podcast.callback.MediaPlayIndexListener;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 播放或暂停事件通知类
 */

public class PlayStateNotifier extends Observable<MediaPlayIndexListener> {

    private static final PlayStateNotifier INSTANCE = new PlayStateNotifier();

    public static PlayStateNotifier getInstance() {
        return INSTANCE;
    }

    private PlayStateNotifier() {
    }

    /**
     * 状态有变化调用
     */
    public void notifyPlayChanged() {
        LiveDataBus.getInstance().postUpdate(EventKeys.PLAY_STATE_CHANGED);
        SchedulerProvider.emptyCompletable().observeOn(AndroidSchedulers.mainThread()).doOnComplete(() -> dispatchPlayIndexChange()).subscribe();
    }

    /**
     * 遍历分发获取
     */
    private void dispatchPlayIndexChange() throws Exception {

        synchronized (mObservers) {
            // Walks from the last registered listener to the first, so a listener that unregisters
            // itself during its callback does not make the loop skip the others.
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).mediaPlayIndexChange();
            }
        }
    }
}
