/*
 * Reports named analytics events to Umeng's MobclickAgent, using the Context stored in
 * ThothContext, so ThothContext.init must run before any event is sent. The EVENT_ constants are
 * the event IDs that callers pass in.
 */
package me.wangyuwei.thoth.common;

import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;

import me.wangyuwei.thoth.ThothContext;

/**
 * <p>
 * 数据探针
 * </p>
 */
public class EventTracker {

    public static final String EVENT_HOME = "Astock_home";//首页
    public static final String EVENT_HOME_TRADE = "Astock_home_trade";//首页交易
    public static final String EVENT_HOME_CANCEL_ORDER = "Astock_home_cancelorder";//首页快捷撤单
    public static final String EVENT_HOME_INQUIRY = "Astock_home_inquery";//首页查询
    public static final String EVENT_HOME_TRANSFER = "Astock_home_transfer";//首页转账
    public static final String EVENT_HOME_MORE = "Astock_home_more";//首页更多
    public static final String EVENT_HOME_COMPANY_MANAGEMENT = "Astock_home_companymanagement";//首页公司管理

    /**
     * Empty body; it is called from ThothContext.init.
     */
    public static void init() {
    }

    public static void onEvent(String event) {
        MobclickAgent.onEvent(ThothContext.getInstance().getAppContext(), event);
    }

    public static void onEvent(String eventID, String label) {
        // A null or empty label falls back to the label-less call, so no blank label is sent.
        if (TextUtils.isEmpty(label)) {
            onEvent(eventID);
        } else {
            MobclickAgent.onEvent(ThothContext.getInstance().getAppContext(), eventID, label);
        }
    }
}
