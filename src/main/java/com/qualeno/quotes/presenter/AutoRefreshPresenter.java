/*
 * Gives market-list presenters a tick-driven auto-refresh. Each call to run counts one tick, and
 * while the presenter is enabled and the held view is visible, run calls the subclass's onRefresh
 * every refreshInterval ticks. setReference registers the presenter with NetworkObserver and for
 * MARKET_REFRESH events on LiveDataBus, then reads the interval from preferences; update reads it
 * again when that event arrives. clear2 unregisters both and sets the interval to 0, which stops
 * further refreshes.
 */
package com.qualeno.quotes.presenter;

import com.obvilin.observer.LiveDataBus;
import com.obvilin.observer.UpdateListener;
import com.qualeno.baseui.base.BaseFragment;
import com.qualeno.baseui.base.BaseRecycleActivity;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.global.preferences.RefreshIntervalCalculator;
import com.qualeno.helper.utils.PreferenceUtils;
import com.qualeno.helper.utils.UtilsContextManager;
import com.qualeno.helper.utils.event.EventKeys;
import com.qualeno.helper.utils.network.NetworkObserver;
import com.qualeno.helper.utils.analytics.EventTracker;

/**
 * 自动刷新基类
 */

public abstract class AutoRefreshPresenter<V> extends WeakHolder<V> implements UpdateListener, Runnable {
    protected static final String SORT_DESC = "desc";
    protected static final String SORT_ASC = "asc";
    protected static final String SORT_PX_CHANGE_RATE = "px_change_rate";
    /**
     * 刷新计数
     */
    protected int refreshCounter = 0;
    //下次刷新间隔
    protected int refreshInterval = 10;
    protected int pendingCount = 0;
    protected int refreshState = 0;
    protected boolean enabled = true;

    private void updateRefreshInterval() {
        refreshInterval = readRefreshInterval();
    }

    private int readRefreshInterval() {
        // Both settings default to 1 when unset, and RefreshIntervalCalculator turns the "2G3G"
        // and "WIFI" values into the tick count that run uses.
        return RefreshIntervalCalculator.calculate(PreferenceUtils.getInt("MARKET_REFRESH", "2G3G", 1), PreferenceUtils.getInt("MARKET_REFRESH", "WIFI", 1));
    }

    @Override
    public void update(int type, Object... args) {
        if (type == EventKeys.MARKET_REFRESH) {
            updateRefreshInterval();
        }
    }

    /**
     * 计数器
     */
    @Override
    public void run() {
        if (!enabled) {
            return;
        }
        // Hidden ticks reset the counter, so the first tick after the view becomes visible again
        // refreshes at once.
        if (!isUserVisible()) {
            refreshCounter = 0;
            return;
        }
        // A value of 0 turns refreshing off, as clear2 does, and also keeps the modulo below from
        // dividing by zero.
        if (refreshInterval == 0) {
            return;
        }
        // With an interval of 10 the counter matches at 0, 10 and 20, so the 1st, 11th and 21st
        // visible ticks refresh.
        if (refreshCounter % refreshInterval == 0) {
            onRefresh();
        }
        refreshCounter++;
    }

    /**
     * A BaseFragment counts as visible only when it reports so, and a BaseRecycleActivity always
     * does; any other holder, a cleared reference or an exception (reported to EventTracker) gives
     * false.
     */
    private boolean isUserVisible() {
        boolean userVisible = false;
        try {
            if (reference != null && reference.get() instanceof BaseFragment) {
                userVisible = ((BaseFragment) reference.get()).le_visibleToUser();
            }
            if (reference != null && reference.get() instanceof BaseRecycleActivity) {
                userVisible = true;
            }
        } catch (Exception e) {
            EventTracker.trackException(UtilsContextManager.getInstance().getContext(), e);
        }
        return userVisible;
    }



    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** Lists refresh only while their scrolling is at rest. */
    public void setScrollIdle(boolean idle) {
        // Because run returns on disabled before it touches the counter, a scroll pauses the
        // countdown instead of restarting it.
        setEnabled(idle);
    }

    @Override
    public void setReference(V valueReference) {
        super.setReference(valueReference);
        NetworkObserver.getInstance().register(this);
        //市场刷新间隔
        LiveDataBus.getInstance().register(this, new int[]{EventKeys.MARKET_REFRESH});
        updateRefreshInterval();
    }

    @Override
    public void clear2() {
        super.clear2();
        // Zeroing the interval makes run return early from now on, even if something keeps calling
        // it.
        refreshInterval = 0;
        NetworkObserver.getInstance().unregister(this);
        LiveDataBus.getInstance().unregister(this);
    }

    /**
     * 倒计时后刷新
     */
    protected abstract void onRefresh();
}
