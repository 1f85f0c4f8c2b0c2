package com.qualeno.weex.utils;

import android.webkit.CookieManager;

/**
 * Ends the iFast web session: the web views' cookies go with the access token.
 */
public class SessionCleaner {
    public static void clear() {
        CookieManager.getInstance().removeAllCookies(null);
    }
}
