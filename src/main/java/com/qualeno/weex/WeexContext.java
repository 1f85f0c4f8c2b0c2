/*
 * Holds the application Context for the whole process and runs one-time startup work: it picks
 * logging by build type, then starts Analytics and TCAgent. The single instance is created lazily
 * by the holder class the first time getInstance runs.
 */
package com.qualeno.weex;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.orhanobut.logger.Logger;
import com.tendcloud.tenddata.TCAgent;

public class WeexContext {
    private Context mAppContext;
    public static WeexContext getInstance() {
        return SingletonHolder.INSTANCE;
    }
    public Context getAppContext() {
        return mAppContext;
    }
    /**
     * Call this once at startup, before getAppContext, since the singleton keeps the Context for
     * the life of the process; it returns this so calls can be chained.
     */
    public WeexContext setContext(Context context) {
        this.mAppContext = context;
        // Release builds take every log adapter off the Logger, so it prints nothing; debuggable builds keep the default.
        if (!isApkInDebug(context)){
            Logger.clearLogAdapters();
        }
        Analytics.init();
        TCAgent.init(getAppContext().getApplicationContext(), getAppContext().getString(R.string.weex_talking_data_app_id),
                "wscn");
        TCAgent.setReportUncaughtExceptions(true);
        return this;
    }


    private boolean isApkInDebug(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            // Any failure while reading the flags counts as a release build, so logging is cleared
            // in that case.
            return false;
        }
    }

    /**
     * The JVM initializes this holder only on first access to INSTANCE, which gives lazy,
     * thread-safe creation without locking.
     */
    private static class SingletonHolder {
        private static final WeexContext INSTANCE = new WeexContext();
    }
}
