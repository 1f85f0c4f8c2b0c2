package com.qualeno.quotes.fund2;

import android.text.TextUtils;

import java.util.Locale;

public class LocaleUtils {

    /**
     * 获取语言代码
     * @return "zh" 或 "en"
     */
    public static String getLangCode() {
        // Every non-Chinese locale maps to "en".
        return isChineseLocale() ? "zh" : "en";
    }

    /**
     * Returns true if the default device locale is Chinese.
     */
    public static boolean isChineseLocale() {
        String locale = getDefaultLocale();
        if (TextUtils.isEmpty(locale)) {
            return false;
        }
        // Matches any locale string containing "zh", for example zh_CN, zh_TW and zh_HK_#Hant.
        return locale.toLowerCase().contains("zh");
    }

    /**
     * Gets the default device locale.
     */
    private static String getDefaultLocale() {
        String locale = Locale.getDefault().toString();
        return locale;
    }
}
