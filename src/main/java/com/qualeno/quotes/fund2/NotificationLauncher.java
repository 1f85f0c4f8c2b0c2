/*
 * Opens the market library's notification screen for a stock code, picking the red-up or green-up
 * style from the boolean isGreenColor in the config preferences; a missing value reads as false
 * and gives red-up.
 */
package com.qualeno.quotes.fund2;

import android.content.Context;

import com.qualeno.helper.utils.PreferenceUtils;
import com.qualeno.quotes.R;
import com.zaltenia.marketlibrary.ui.notification.LaunchNotification;

/**
 * 通知启动器
 */
public class NotificationLauncher {

    /**
     * 启动通知
     * @param context       context
     * @param stockCode     stock code
     */
    public static void launchThemed(Context context, String stockCode) {
        if (!PreferenceUtils.getBoolean("config", "isGreenColor", false)) {
            LaunchNotification.launchNtf(context, stockCode, R.style.MarketViewNtfRedUp);
        } else {
            LaunchNotification.launchNtf(context, stockCode, R.style.MarketViewNtfGreenUp);
        }
    }
}
