/*
 * Forwards LiveData changes to an UpdateListener with its stored id, skipping a replay of the
 * value present at registration unless sticky.
 */
package com.obvilin.observer;

import androidx.lifecycle.Observer;

public class UpdateObserver implements Observer<Object[]> {
    public UpdateListener listener;
    public Object[] lastValue;
    public int version;
    public boolean sticky;

    @Override
    public void onChanged(Object[] o) {
        dispatch(o);
    }
    public UpdateObserver(UpdateListener listener, int version, boolean sticky) {
        this.listener = listener;
        this.version = version;
        this.sticky=sticky;
    }

    public void dispatch(Object[] o){
        if(sticky){
            if (listener != null) {
                listener.update(version, o);
            }
            lastValue=null;
        }else{
            // lastValue is the value present when observing began; if LiveData redelivers that
            // same array, it is skipped, and after any delivery lastValue is cleared.
            if(o!=lastValue) {
                if (listener != null) {
                    listener.update(version, o);
                }
                lastValue=null;
            }
        }
    }
}
