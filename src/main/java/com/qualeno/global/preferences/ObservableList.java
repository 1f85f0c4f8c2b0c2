/*
 * Wraps ArrayList so every overridden add, remove, retain and clear notes the size, lets ArrayList
 * make the change, and then passes the old size to changed, which calls the listeners only when
 * the size really moved. Listeners run synchronously on the calling thread, after the change, in
 * the order they were added.
 */
package com.qualeno.global.preferences;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A list that tells its listeners each time its length changes.
 */
public class ObservableList<T> extends ArrayList<T> {

    public interface OnLengthChangeListener {
        void onLengthChange();
    }

    /**
     * Holds each listener at most once (by equals) and never null.
     */
    private final List<OnLengthChangeListener> listeners = new ArrayList<>();

    public void addOnLengthChangeListener(OnLengthChangeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeOnLengthChangeListener(OnLengthChangeListener listener) {
        listeners.remove(listener);
    }

    /**
     * Makes listener the only one.
     */
    public void setOnLengthChangeListener(OnLengthChangeListener listener) {
        // Cleared first, so passing a null listener leaves none at all.
        listeners.clear();
        addOnLengthChangeListener(listener);
    }

    public void setOnChangeListener(OnLengthChangeListener listener) {
        setOnLengthChangeListener(listener);
    }

    public void addOnChangeListener(OnLengthChangeListener listener) {
        addOnLengthChangeListener(listener);
    }

    public void addListener(OnLengthChangeListener listener) {
        addOnLengthChangeListener(listener);
    }

    public void removeListener(OnLengthChangeListener listener) {
        removeOnLengthChangeListener(listener);
    }

    private void changed(int oldSize) {
        // Calls happen only on a real size change: addAll of an empty collection, remove of an
        // absent object, retainAll keeping everything, or clear on an empty list leave the size as
        // it was, e.g. 3 before and 3 after, and notify nobody.
        if (size() != oldSize) {
            // Iterates over a copy so a listener may add or remove listeners during its call
            // without a ConcurrentModificationException.
            for (OnLengthChangeListener listener : new ArrayList<>(listeners)) {
                listener.onLengthChange();
            }
        }
    }

    @Override
    public boolean add(T t) {
        int size = size();
        boolean added = super.add(t);
        changed(size);
        return added;
    }

    @Override
    public void add(int index, T element) {
        int size = size();
        super.add(index, element);
        changed(size);
    }

    @Override
    public boolean addAll(Collection<? extends T> c) {
        int size = size();
        boolean added = super.addAll(c);
        changed(size);
        return added;
    }

    @Override
    public boolean addAll(int index, Collection<? extends T> c) {
        int size = size();
        boolean added = super.addAll(index, c);
        changed(size);
        return added;
    }

    @Override
    public T remove(int index) {
        // An invalid index throws from super.remove before changed is reached, so listeners hear
        // nothing.
        int size = size();
        T removed = super.remove(index);
        changed(size);
        return removed;
    }

    @Override
    public boolean remove(Object o) {
        int size = size();
        boolean removed = super.remove(o);
        changed(size);
        return removed;
    }

    @Override
    public boolean removeAll(Collection<?> c) {
        int size = size();
        boolean removed = super.removeAll(c);
        changed(size);
        return removed;
    }

    @Override
    public boolean retainAll(Collection<?> c) {
        int size = size();
        boolean removed = super.retainAll(c);
        changed(size);
        return removed;
    }

    @Override
    public void clear() {
        int size = size();
        super.clear();
        changed(size);
    }
}
