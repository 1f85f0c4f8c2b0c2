/*
 * Holds a presenter's view through a weak reference, so the presenter does not keep the view
 * alive. getView returns null once the view is collected or detachView has run.
 */
package com.qualeno.voicecloud.ui.base;

import java.lang.ref.WeakReference;

public abstract class AbsPresenters<T extends BaseView> {
    protected WeakReference<T> weakReference;

    public AbsPresenters(T view) {
        weakReference = new WeakReference<>(view);
    }

    public T getView() {
        if (weakReference != null) {
            return weakReference.get();
        }
        return null;
    }

    public void detachView() {
        weakReference.clear();
        weakReference = null;
    }
}
