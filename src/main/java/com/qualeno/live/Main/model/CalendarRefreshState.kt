/*
 * Keeps one flag telling the calendar page whether its data must be reloaded. Every write also
 * posts FILTER_IMPORTANCE_CHANGED on LiveDataBus, even when the flag is set to false.
 */
package com.qualeno.live.Main.model

import com.obvilin.observer.LiveDataBus
import com.qualeno.helper.utils.event.EventKeys

/**
 * 日历页面刷新状态
 */
object CalendarRefreshState {

    private var refreshPending = false

    /**
     * 是否需要刷新数据
     */
    fun isRefreshPending(): Boolean = refreshPending

    /**
     * 设置刷新状态并发送通知
     * @param pending true 表示需要刷新
     */
    fun setRefreshPending(pending: Boolean) {
        refreshPending = pending
        LiveDataBus.getInstance().postUpdate(EventKeys.FILTER_IMPORTANCE_CHANGED)
    }
}
