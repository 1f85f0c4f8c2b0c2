package com.qualeno.global.preferences;

import com.qualeno.helper.utils.NetworkUtils;

/**
 * Turns the market refresh settings (MarketRefreshActivity) into seconds between refreshes, by the
 * network in use; 0 means no automatic refresh.
 */
public class RefreshIntervalCalculator {

    /** Mobile modes 0..4: off, 10 s, 30 s, 50 s, 60 s. */
    private static final int[] MOBILE_SECONDS = {0, 10, 30, 50, 60};
    /** Wi-Fi modes 0..2: 1 s, 5 s, 10 s. */
    private static final int[] WIFI_SECONDS = {1, 5, 10};

    public static int calculate(int mobileMode, int wifiMode) {
        if (NetworkUtils.isWifi()) {
            return WIFI_SECONDS[clamp(wifiMode, WIFI_SECONDS.length)];
        }
        return MOBILE_SECONDS[clamp(mobileMode, MOBILE_SECONDS.length)];
    }

    private static int clamp(int mode, int count) {
        return Math.max(0, Math.min(mode, count - 1));
    }
}
