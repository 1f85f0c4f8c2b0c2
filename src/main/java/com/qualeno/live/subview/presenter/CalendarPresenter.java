/*
 * Generic presenter base that returns its held view through getView and offers four hooks with
 * empty bodies that subclasses may override.
 */
package com.qualeno.live.subview.presenter;

import com.qualeno.baseui.base.WeakHolder;

import java.util.Calendar;

public class CalendarPresenter<V> extends WeakHolder<V> {

    public V getView() {
        return getReference();
    }

    public void onRefresh() {

    }

    public void onCalendarChanged(Calendar startDate, String type, boolean needLoad) {

    }

    public void onDataLoaded(boolean isReset) {

    }

    public void onRefreshStateChanged(boolean enable) {

    }

}
