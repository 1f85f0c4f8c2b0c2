package com.qualeno.helper.utils;

/**
 * The key-value settings under the name the older screens use; PreferenceUtils holds them.
 */
public class PrefsUtils extends PreferenceUtils {
}
