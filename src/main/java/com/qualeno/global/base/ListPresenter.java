/*
 * Abstract fragment base that gives each subclass one ObservableList, created with the fragment
 * and returned by getHelper.
 */
package com.qualeno.global.base;

import com.qualeno.baseui.base.BaseFragment;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.global.preferences.ObservableList;

public abstract class ListPresenter<V, T extends WeakHolder<V>> extends BaseFragment<V, T> {
    protected final ObservableList helper = new ObservableList<>();

    public ObservableList getHelper() {
        return helper;
    }
}
