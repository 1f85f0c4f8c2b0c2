package com.qualeno.global.media.util;

import com.qualeno.helper.utils.PreferenceUtils;

public class NoWifiConfig {

    /**
     * Check if playing without Wifi has been allowed.
     */
    public static boolean isNoWifiPlayAllowed() {
        // Both methods must share this file and key. The value is false until the user sets it.
        return PreferenceUtils.getBoolean("config", "allowNoWifiPlay", false);
    }

    /**
     * Set for allow playing when it's not in Wifi network.
     */
    public static void setNoWifiPlayAllowed(boolean allow) {
        PreferenceUtils.putBoolean("config", "allowNoWifiPlay", allow);
    }

}
