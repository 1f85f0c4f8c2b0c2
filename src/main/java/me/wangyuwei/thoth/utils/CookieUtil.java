/*
 * Writes cookies for the host named by the web_url_host_debug string resource, so pages in the
 * app's WebViews see login and token state. setCookieWithTtl builds a cookie string whose expiry
 * lies TTL seconds from now. clearLoginCookies expires the five known keys by giving them a past
 * date. saveLoginAppInfo stores the request query string for one year.
 */
package me.wangyuwei.thoth.utils;

import android.webkit.CookieManager;

import java.util.Date;

import me.wangyuwei.thoth.R;
import me.wangyuwei.thoth.ThothContext;

public class CookieUtil {

    public static final String KEY_PA_LOGIN_APP_INFO = "pa-login-app-info",

    KEY_STOCK_READ_TOKEN = "stock-read-token",
            KEY_STOCK_WRITE_TOKEN = "stock-write-token",
            KEY_STOCK_TRD_PWD_EXPIRE_TYPE = "stock-trd-pwd-expire-type",
            KEY_STOCK_PWD_EXPIRE_TIME = "stock-pwd-expire-time";

    private CookieUtil() {
    }

    public static void setCookieWithTtl(String key, String value, String ttl) {
        // ttl is in seconds; for example "3600" sets the expiry one hour ahead. A non-numeric ttl
        // makes Long.parseLong throw NumberFormatException. path=/ sends the cookie to every path
        // on the host.
        String str = key + "=" + value + ";expires=" + new Date(System.currentTimeMillis() + Long.parseLong(ttl) * 1000).toGMTString() + ";path=/";
        CookieManager maneger = CookieManager.getInstance();
        maneger.setAcceptCookie(true);
        maneger.setCookie(ThothContext.getInstance().getAppContext().getString(R.string.web_url_host_debug), str);
    }

    public static void clearLoginCookies() {
        // -108,000,000 is read as seconds, which puts each expiry about 1,250 days in the past, so
        // the cookie store drops the values.
        String ttl = String.valueOf(-60 * 60 * 1000 * 30);
        setCookieWithTtl(KEY_PA_LOGIN_APP_INFO, "", ttl);

        setCookieWithTtl(KEY_STOCK_READ_TOKEN, "", ttl);

        setCookieWithTtl(KEY_STOCK_WRITE_TOKEN, "", ttl);

        setCookieWithTtl(KEY_STOCK_TRD_PWD_EXPIRE_TYPE, "", ttl);

        setCookieWithTtl(KEY_STOCK_PWD_EXPIRE_TIME, "", ttl);
    }

    public static void saveLoginAppInfo() {
        // 31,536,000 seconds is one 365-day year.
        setCookieWithTtl(KEY_PA_LOGIN_APP_INFO, RequestParams.buildQuery(), String.valueOf(60 * 60 * 24 * 365));
    }

}
