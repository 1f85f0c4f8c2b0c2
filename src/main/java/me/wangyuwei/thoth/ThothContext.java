/*
 * Holds process-wide state, the application Context and an app-type string, behind a lazily
 * created singleton. init must run before getAppContext is read, as EventTracker and WebUrl do; it
 * stores the context, adds a Logger adapter that logs only in debuggable builds, and calls
 * EventTracker.init. init and setAppType return this for chaining.
 */
package me.wangyuwei.thoth;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

import me.wangyuwei.thoth.common.EventTracker;

/**
 * <p>
 * APP 全局入口
 * </p>
 */
public class ThothContext {

    /**
     * Stays "unknown" until setAppType is called.
     */
    private String appType = "unknown";
    private Context appContext;// 全局唯一 Context

    public ThothContext() {
        // Turns off HTTP keep-alive for the whole JVM; runs when the holder creates the shared
        // instance.
        System.setProperty("http.keepAlive", "false");
    }

    public static ThothContext getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public Context getAppContext() {
        return appContext;
    }

    public ThothContext init(final Context context) {
        appContext = context;
        Logger.addLogAdapter(new AndroidLogAdapter() {
            @Override
            //只有debug包才打印日志
            public boolean isLoggable(int priority, String tag) {
                // Checked again on every log call, using the context captured by init.
                return isApkInDebug(context);
            }
        });
        EventTracker.init();
        return this;
    }

    public ThothContext setAppType(String appType) {
        this.appType = appType;
        return this;
    }

    public String getAppType() {
        return appType;
    }


    private boolean isApkInDebug(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            // A nonzero FLAG_DEBUGGABLE bit means a debuggable build; any exception yields false,
            // which turns logging off.
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            return false;
        }
    }


    /**
     * The JVM initializes this class on the first getInstance call, giving lazy, thread-safe
     * creation.
     */
    private static class InstanceHolder {
        private static final ThothContext INSTANCE = new ThothContext();
    }
}
