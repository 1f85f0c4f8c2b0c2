package com.pelviza.pushlib;

import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * Tells the phone maker's system from its build properties.
 */
public class RomUtils {

    public static boolean isMiui() {
        return !TextUtils.isEmpty(getProperty("ro.miui.ui.version.name"));
    }

    /**
     * The EMUI version such as "EmotionUI_5.0", or "" on other systems.
     */
    public static String getEmuiVersion() {
        return getProperty("ro.build.version.emui");
    }

    private static String getProperty(String key) {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            Method get = properties.getMethod("get", String.class, String.class);
            return (String) get.invoke(null, key, "");
        } catch (Exception e) {
            return "";
        }
    }
}
