/*
 * Returns true once per upgrade for a given preference key: the app's version code is compared
 * with the stored one, and a larger current value is saved.
 */
package com.qualeno.quotes.fund2;

import com.qualeno.helper.utils.AppInfo;
import com.qualeno.helper.utils.PreferenceUtils;

/**
 * 应用版本相关的工具类
 */
public class VersionGate {

    /**
     * 检查当前版本跟xml里面存储的版本比较
     *
     * @param key 存储版本号的键
     * @return 当前版本更新时返回true，并保存当前版本
     */
    public static boolean hasNewerValue(String key) {
        boolean needUpdate = false;
        int now = AppInfo.getVersionCode();
        // The key must not be absent from the stored preferences in a way that yields a value
        // above the current version, or true is never returned.
        int local = PreferenceUtils.getInt(key);
        if (now > local) {
            needUpdate = true;
            PreferenceUtils.putInt(key, now);
        }
        return needUpdate;
    }
}
