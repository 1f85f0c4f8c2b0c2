/*
 * Configures the Taotie library at startup and keeps its user id in step with the signed-in
 * account. init must finish before requests that should pass through Taotie, since its interceptor
 * is only added to ApiClient at the end. updateUserSession is a separate call that pushes the
 * current account id to Taotie and ReadTimeReporter.
 */
package com.qualeno.alien.lazyload.analytics;

import android.app.Application;

import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.global.preferences.ReadTimeReporter;
import com.qualeno.helper.utils.AppInfo;
import com.qualeno.rpc.ApiClient;
import com.qualeno.rpc.url.ApiConfig;
import com.qualeno.taotie.Taotie;
import com.qualeno.taotie.profile.ContentDelayProfile;
import com.qualeno.taotie.log.LogLevel;

public class AppInitializer {

    public static void init(Application context) {
        try {
            // A version name containing "-debug", such as "2.1.0-debug", turns Taotie logging off.
            boolean isDevEnvironment = AppInfo.getVersionName().contains("-debug");
            if (isDevEnvironment) {
                Taotie.setLogLevel(LogLevel.None);
            }

            String pkg = AppInfo.getPackageName();
            // Debug mode is the inverse of ApiConfig.isOnline(). Taotie is initialized here,
            // before its interceptor is read below.
            Taotie.with(context)
                    .setServer(ApiConfig.getServer())
                    .setDebug(ApiConfig.isOnline() ? false : true)
                    .setAppName("wscn")
                    .setPackageName(pkg)
                    .setProfile(new ContentDelayProfile())
                    .setUrlKey("url")
                    .init();

            ApiClient.getInstance().addInterceptor(Taotie.getInterceptor());
        } catch (Exception e) {
            // Any failure is only printed, so startup carries on without Taotie.
            e.printStackTrace();
        }
    }

    public static void updateUserSession() {
        boolean isNewUser = AccountManager.getInstance().isNewUser();
        // The id stays 0 when the account id is null or not a number. For example, "12345" becomes
        // 12345 and "abc" stays 0.
        long uid = 0;
        try {
            String userId = AccountManager.getInstance().getUserId();
            if (userId != null) {
                uid = Long.parseLong(userId);
            }
        } catch (Exception ignored) {

        }

        // ReadTimeReporter receives the same numeric id as a string, so an unparsable id is
        // reported as "0".
        Taotie.setUserId(uid);
        ReadTimeReporter.onLoginSuccess(String.valueOf(uid), isNewUser);
    }
}
