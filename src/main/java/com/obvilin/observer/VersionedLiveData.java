/*
 * MutableLiveData that can remove forever-observers by their listener, using reflection to read
 * LiveData's private observer collection. It also records the current value on each new
 * UpdateObserver before attaching it, which lets UpdateObserver recognise the value LiveData
 * redelivers on attach.
 */
package com.obvilin.observer;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.lang.reflect.Field;
import java.util.Map;

class VersionedLiveData extends MutableLiveData<Object[]> {
    /**
     * Looked up once and shared by all instances; if reflection fails it stays null, and only
     * LifecycleOwner listeners can then be removed.
     */
    private static Field observersField;
    private Iterable<Map.Entry> observers;

    public static Field getObserversField() {
        if (observersField == null) {
            try {
                observersField = LiveData.class.getDeclaredField("mObservers");
                if (observersField != null) {
                    observersField.setAccessible(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return observersField;
    }

    public VersionedLiveData() {
        try {
            if (getObserversField() != null) {
                // Keeps a reference to this instance's own collection, so later iteration sees
                // observers added after construction.
                observers = (Iterable<Map.Entry>) observersField.get(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void removeUpdateListener(UpdateListener listener){
        if(listener instanceof LifecycleOwner){
            // Removal by owner drops every observer that owner has on this live data, not only
            // those the bus created.
            removeObservers((LifecycleOwner) listener);
        }else{
            if(observers!=null){
                for (Map.Entry entry : observers) {
                    try {
                        UpdateObserver target = (UpdateObserver) entry.getKey();
                        // Matches by listener identity; a key that is not an UpdateObserver throws
                        // ClassCastException, which is caught and printed.
                        if(target!=null&&target.listener==listener){
                            removeObserver(target);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        }

    }
    @Override
    public void observe(LifecycleOwner owner, Observer<? super Object[]> observer) {
        // Records the value present now, before super.observe may deliver it again.
        if(observer instanceof UpdateObserver) {
            ((UpdateObserver) observer).lastValue=this.getValue();
        }
        super.observe(owner, observer);

    }

    @Override
    public void observeForever(Observer<? super Object[]> observer) {
        if(observer instanceof UpdateObserver) {
            ((UpdateObserver) observer).lastValue=this.getValue();
        }
        super.observeForever(observer);
    }
}
