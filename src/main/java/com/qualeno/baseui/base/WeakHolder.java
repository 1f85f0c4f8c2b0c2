package com.qualeno.baseui.base;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * Holds its target weakly so that the target can still be garbage collected.
 **/
public class WeakHolder<T> {
    protected Reference<T> reference;

    /**
     * Only the first non-null reference is kept; later calls are ignored until clear2 resets it.
     */
    public void setReference(T t) {
        if (reference == null)
            reference = new WeakReference<>(t);
    }

    /** setReference under the names some presenters' screens call it. */
    public void attachView(T t) {
        setReference(t);
    }

    public void attach(T t) {
        setReference(t);
    }

    public T getReference() {
        return reference != null ? reference.get() : null;
    }

    /** The held view, as presenters call it; null once it is gone. */
    public T getView() {
        return getReference();
    }

    public boolean hasReference() {
        return reference != null && reference.get() != null;
    }

    public void clear2() {
        if (reference != null) {
            reference.clear();
            reference = null;
        }
    }

    // The names presenters are parted from their view by.
    public void detachView() {
        clear2();
    }

    public void detach() {
        clear2();
    }

    protected Lifecycle getLifecycle2() {
        // Calls reference.get without a null check on reference, so it needs setReference first.
        if (reference.get() != null && reference.get() instanceof LifecycleOwner) {
            return ((LifecycleOwner) reference.get()).getLifecycle();
        }
        return null;
    }

}
