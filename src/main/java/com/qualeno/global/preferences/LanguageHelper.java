package com.qualeno.global.preferences;

import java.util.Locale;

/**
 * Whether the app runs in traditional Chinese (Taiwan, Hong Kong, Macau), which picks the "_tw"
 * variants of the bundled channel and filter lists.
 */
public class LanguageHelper {

    public static boolean isTraditionalChinese() {
        Locale locale = Locale.getDefault();
        if (!"zh".equals(locale.getLanguage())) {
            return false;
        }
        String country = locale.getCountry();
        return "Hant".equals(locale.getScript()) || "TW".equals(country) || "HK".equals(country) || "MO".equals(country);
    }
}
