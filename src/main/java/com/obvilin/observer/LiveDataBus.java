/*
 * Routes values posted under integer ids to registered listeners, with one VersionedLiveData per
 * id in a map owned by a lazily created singleton. Registration and removal run on the main
 * thread, and calls from other threads are posted there. A listener that is a LifecycleOwner is
 * observed with its own lifecycle; any other listener is observed forever until unregister removes
 * it. Posting to an id that was never registered does nothing.
 */
package com.obvilin.observer;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LifecycleOwner;

import java.util.HashMap;
import java.util.Map;

public class LiveDataBus {
    /**
     * One live data per id, created on first registration; unregister never removes entries, so an
     * id keeps its live data after its listeners are gone.
     */
    private  final HashMap<Integer, VersionedLiveData> liveDataMap = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private static volatile LiveDataBus instance;

    // 双重检查锁定，用于单例模式的线程安全
    public static LiveDataBus getInstance() {
        if (instance == null) {
            synchronized (LiveDataBus.class) {
                if (instance == null) {
                    instance = new LiveDataBus();
                }
            }
        }
        return instance;
    }

    public void register(final UpdateListener listener,final int... ids){
        register(listener,false,ids);
    }
    public void register(final UpdateListener listener,final boolean sticky,final int... ids) {
        // Off the main thread the registration is posted, so it happens later and on the main
        // thread, where LiveData requires observe calls.
        if(Thread.currentThread()!=Looper.getMainLooper().getThread()) {

            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    registerInternal(listener, sticky, ids);
                }
            });
        }else{
            registerInternal(listener, sticky, ids);
        }

    }
    private void registerInternal(final UpdateListener listener, final boolean sticky,final int[] ids){
        if (listener == null)
            return;
        for (int id : ids) {
            VersionedLiveData liveData;
            if (liveDataMap.containsKey(id)) {
                liveData = liveDataMap.get(id);
            } else {
                liveData = new VersionedLiveData();
                liveDataMap.put(id, liveData);
            }
            if (listener instanceof LifecycleOwner) {
                // Each id gets its own UpdateObserver carrying that id, so a listener registered
                // for ids 1 and 2 ends up with two observers.
                liveData.observe((LifecycleOwner) listener, new UpdateObserver(listener, id, sticky));
            } else {
                liveData.observeForever(new UpdateObserver(listener, id, sticky));
            }
        }
    }

    public void unregister(final UpdateListener listener,final int... ids){
        // Observers must be removed on the main thread, so off-thread calls are posted there.
        if(Thread.currentThread()!=Looper.getMainLooper().getThread()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    unregister(listener, ids);
                }
            });
            return;
        }
        // Null or no ids removes the listener from every id in the map.
        if(ids==null||ids.length==0){
            for(Map.Entry<Integer, VersionedLiveData> entry:liveDataMap.entrySet()){
                if(entry.getValue()!=null){
                    entry.getValue().removeUpdateListener(listener);
                }
            }
        }else {
            for (int id : ids) {
                VersionedLiveData liveData = liveDataMap.get(id);
                if (liveData != null) {
                    liveData.removeUpdateListener(listener);
                }
            }
        }

    }
    public void postUpdate(int id,Object... values){
        VersionedLiveData liveData=liveDataMap.get(id);
        // Unregistered ids are ignored; the varargs array itself becomes the value, so each call
        // delivers a new array reference.
        if(liveData!=null){
            liveData.setValue(values);
        }
    }
}
