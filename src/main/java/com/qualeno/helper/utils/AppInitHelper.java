package com.qualeno.helper.utils;

import android.content.Context;

import com.pelviza.router.Router;

/**
 * Makes sure the app's routes are loaded before a link is opened: the startup loads them on a
 * background thread, and a link opened before that (from a push, a share callback, the splash)
 * loads them at once. Also keeps the time of the last click, to drop repeated taps.
 */
public class AppInitHelper {

    /** Taps closer together than this are one tap. */
    public static final long FAST_CLICK_MILLIS = 500;

    /** Back pressed twice within this exits. */
    public static final long EXIT_CONFIRM_MILLIS = 2000;

    private static long lastClickTime;
    private static long lastBackTime;

    public static synchronized void init() {
        Router router = Router.sharedRouter();
        Context context = UtilsContextManager.getInstance().getContext();
        if (!router.isLoadingFinish() && context != null) {
            router.attachApplication(context);
        }
    }

    public static void initialize() {
        init();
    }

    public static void initApp() {
        init();
    }

    public static boolean isInitialized() {
        return Router.sharedRouter().isLoadingFinish();
    }

    public static boolean isReady() {
        return isInitialized();
    }

    public static boolean isNetworkAvailable() {
        return NetworkUtils.isConnected();
    }

    /**
     * True when this tap follows the previous one too closely; every call counts as a tap.
     */
    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime < FAST_CLICK_MILLIS;
        lastClickTime = now;
        return fast;
    }

    public static boolean isFastDoubleClick() {
        return isFastClick();
    }

    public static synchronized void recordClick() {
        lastClickTime = System.currentTimeMillis();
    }

    /**
     * True on the first back press: the caller asks for a second one; false when the second
     * follows within two seconds and the app may exit.
     */
    public static synchronized boolean shouldConfirmExit() {
        long now = System.currentTimeMillis();
        boolean confirm = now - lastBackTime > EXIT_CONFIRM_MILLIS;
        lastBackTime = confirm ? now : 0;
        return confirm;
    }
}
