/*
 * Keeps its target only through a WeakReference, and getReference returns null once the target is
 * collected. init runs after the reference is set.
 */
package me.wangyuwei.thoth.ui.holder;

import java.lang.ref.WeakReference;

/**
 * Base Holder
 * @param <T>
 */
public abstract class WeakHolder<T> {

    protected WeakReference<T> reference;

    public WeakHolder(T t) {
        reference = new WeakReference<T>(t);
        init();
    }

    protected abstract void init();

    public T getReference() {
        return reference.get();
    }

}
