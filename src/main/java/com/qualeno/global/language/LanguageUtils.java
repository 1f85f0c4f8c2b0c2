package com.qualeno.global.language;

import com.qualeno.global.preferences.LanguageHelper;

/**
 * The language the app asks the server for (the X-Language header): traditional Chinese for
 * Taiwan, Hong Kong and Macau, simplified Chinese otherwise.
 */
public class LanguageUtils {

    public static String getLanguage() {
        return LanguageHelper.isTraditionalChinese() ? "zh-TW" : "zh-CN";
    }
}
