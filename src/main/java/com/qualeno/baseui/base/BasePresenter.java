package com.qualeno.baseui.base;

/**
 * Presenter base: holds its view weakly through WeakHolder; getView is null once the view is gone.
 */
public abstract class BasePresenter<V> extends WeakHolder<V> {

    public V getView() {
        return getReference();
    }
}
