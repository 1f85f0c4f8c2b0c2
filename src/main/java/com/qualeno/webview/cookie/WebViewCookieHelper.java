package com.qualeno.webview.cookie;

import android.webkit.CookieManager;

/**
 * Lets web views keep the cookies their pages set (sign-in of the app's own pages), from the start
 * of the app.
 */
public class WebViewCookieHelper {

    public static void init() {
        CookieManager manager = CookieManager.getInstance();
        manager.setAcceptCookie(true);
    }
}
