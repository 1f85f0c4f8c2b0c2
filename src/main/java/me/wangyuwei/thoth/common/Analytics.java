/*
 * Sends a named event to MobclickAgent with the application context held by ThothContext, and
 * sends nothing while that context is null.
 */
package me.wangyuwei.thoth.common;

import com.umeng.analytics.MobclickAgent;

import me.wangyuwei.thoth.ThothContext;

/**
 * 券商页面的统计事件
 */
public class Analytics {

    private Analytics() {
    }

    public static void trackEvent(String event) {
        if (ThothContext.getInstance().getAppContext() != null) {
            MobclickAgent.onEvent(ThothContext.getInstance().getAppContext(), event);
        }
    }
}
