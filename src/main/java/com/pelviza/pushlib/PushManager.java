package com.pelviza.pushlib;

import android.text.TextUtils;

/**
 * Which push channel the device gets.
 */
public class PushManager {

    /**
     * True when push arrives through the phone maker's channel (MIUI or EMUI) rather than the app's own.
     */
    public static boolean isVendorPush() {
        return RomUtils.isMiui() || !TextUtils.isEmpty(RomUtils.getEmuiVersion());
    }
}
