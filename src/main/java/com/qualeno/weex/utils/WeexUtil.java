/*
 * Checks and clears the login session held by the RotateStateManager singleton, which stores three
 * values: the access token, its expiry time in epoch milliseconds, and the login info. It also
 * reports the active network type and turns second-based timestamps into relative-time strings. A
 * session is valid only when the token is non-empty and the current time is not past the expiry.
 * ensureLoggedIn tests the login info first and the token second, and calls a different redirector
 * method for each failure. exit empties the login info and then calls clearSession, which resets
 * the token and expiry before calling SessionCleaner.clear.
 */
package com.qualeno.weex.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.qualeno.weex.WeexContext;
import com.qualeno.weex.ui.activity.LoginRedirector;
import com.qualeno.weex.ui.fragment.LoginFailureHandler;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

public class WeexUtil {
    public static boolean isLoggedIn() {
        // After clearSession sets the expiry to 0, any current time is past it, so this returns
        // false even if a token is stored again later.
        return hasAccessToken() && !isAccessTokenExpired();
    }

    /** The screens' form: whether the iFast session is valid. */
    public static boolean isLoggedIn(Context context) {
        return isLoggedIn();
    }

    /** A news account token is needed besides the iFast session. */
    public static boolean isLoggedIn(String token) {
        // The && short-circuits, so a null, empty or whitespace-only token returns false without
        // reaching the token checks or their log messages.
        return !isBlank(token) && isLoggedIn();
    }

    public static boolean checkLogin(Context context) {
        return isLoggedIn(context);
    }

    public static boolean checkLogin(String token) {
        return isLoggedIn(token);
    }

    public static boolean hasAccessToken() {
        // TextUtils.isEmpty treats both null and "" as missing.
        boolean exists = !TextUtils.isEmpty(RotateStateManager.getInstance().getAccessToken());

        if (!exists) {
            AnimLogger.log("AccessToken不存在");
        }

        return exists;
    }

    public static boolean isAccessTokenExpired() {
        // The comparison is strictly greater, so the token is still valid at the exact expiry
        // millisecond.
        boolean expired = System.currentTimeMillis() > RotateStateManager.getInstance().getExpireTime();
        if (expired) {
            AnimLogger.log("AccessToken已过期");
        }
        return expired;
    }

    public static void setLoginInfo(String loginInfo) {
        RotateStateManager.getInstance().setLoginInfo(loginInfo);
    }

    public static boolean isUserLogin() {
        return !TextUtils.isEmpty(RotateStateManager.getInstance().getLoginInfo());
    }

    public static void handleSessionError(final LoginFailureHandler loginFailureHandler) {
        loginFailureHandler.onSessionError();
    }

    /**
     * Order matters: missing login info goes to goToLogin even if a token exists, and
     * onTokenInvalid is called only when login info exists but the token is missing or expired.
     */
    public static boolean ensureLoggedIn(LoginRedirector loginRedirector) {
        boolean loggedIn;
        if (!WeexUtil.isUserLogin()) {
            loggedIn = false;
            loginRedirector.goToLogin();
        } else if (!WeexUtil.isLoggedIn()) {
            loggedIn = false;
            loginRedirector.onTokenInvalid();
        } else {
            loggedIn = true;
        }
        return loggedIn;
    }

    public static void exit() {
        // Clearing login info first means that, afterwards, ensureLoggedIn takes the goToLogin
        // branch rather than onTokenInvalid.
        RotateStateManager.getInstance().setLoginInfo("");
        clearSession();
    }

    public static void clearSession() {
        RotateStateManager.getInstance().setAccessToken("");
        RotateStateManager.getInstance().setExpireTime(0);

        SessionCleaner.clear();
    }

    public static int getNetworkType() {
        Context context = WeexContext.getInstance().getAppContext();
        ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = (conn == null) ? null : conn.getActiveNetworkInfo();
        // Returns -1 when the connectivity service or the active network is unavailable; otherwise
        // returns the ConnectivityManager TYPE_* constant of the active network.
        return (network == null) ? -1 : network.getType();
    }

    /**
     * Expects epoch seconds as a decimal string. A fractional part is truncated by longValue, and
     * text that is not numeric makes BigDecimal throw NumberFormatException.
     */
    public static String formatTimeAgo(String timestamp) {
        if (WeexUtil.isBlank(timestamp)) return "";

        Date now = new Date();
        BigDecimal bigTimestamp = new BigDecimal(timestamp);
        // Formatted in the device's default time zone; this value is used only when the timestamp
        // is more than 14 days old.
        String dateStr = new SimpleDateFormat("yyyy-MM-dd").format(new Date(bigTimestamp.longValue() * 1000));

        // 两个时间戳均为 UTC 秒，直接相减，无需时区偏移

        long rawSeconds = (now.getTime() / 1000) - bigTimestamp.longValue();
        // Example: 90061 s gives 1 day, 1 h, 1 min, 1 s, so the result is "1天前". 3700 s gives 0
        // days and 1 h, so it is "1小时前".
        long days = rawSeconds / 86400;
        long hours = (rawSeconds % 86400) / 3600;
        long minutes = (rawSeconds % 3600) / 60;
        long seconds = rawSeconds % 60;

        // Fifteen or more whole days show the calendar date instead of a relative count.
        if (days > 14) {
            return dateStr;
        } else {
            if (days <= 14 && days > 0) {
                return String.valueOf(days) + "天前";
            } else if (hours > 0) {
                return String.valueOf(hours) + "小时前";
            } else if (minutes > 0) {
                return String.valueOf(minutes) + "分钟前";
            } else if (seconds > 0) {
                return String.valueOf(seconds) + "秒前";
            }
        }

        // Reached when rawSeconds is 0 or negative, which happens for a future timestamp because
        // every component is then 0 or less.
        return "";
    }

    public static String formatTime(String timestamp) {
        return formatTimeAgo(timestamp);
    }

    public static boolean isBlank(String string) {
        // Whitespace-only strings count as blank because they are trimmed first.
        return string == null || string.trim().length() == 0;
    }
}
