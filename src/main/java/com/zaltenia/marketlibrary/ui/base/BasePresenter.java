/*
 * Holds a presenter's view through a weak reference, so the presenter does not keep the view
 * alive; get returns null once the view is collected or cleared.
 */
package com.zaltenia.marketlibrary.ui.base;

import java.lang.ref.WeakReference;

public abstract class BasePresenter<T extends BaseView> {
    protected WeakReference<T> reference;

    public BasePresenter(T view) {
        setReference(view);
    }

    public void clear() {
        if (reference != null) {
            reference.clear();
            reference = null;
        }
    }

    public T get() {
        if (reference != null) {
            return reference.get();
        } else {
            return null;
        }
    }

    public T getView() {
        return get();
    }

    public void attachView(T view) {
        setReference(view);
    }

    /**
     * Drops the view, so a later attachView can hold another.
     */
    public void detachView() {
        clear();
    }

    /**
     * Only the first view is kept: while a reference exists, later calls are ignored, so a new
     * view needs clear or detachView first.
     */
    public void setReference(T view) {
        if (reference == null) {
            reference = new WeakReference<T>(view);
        }
    }
}
