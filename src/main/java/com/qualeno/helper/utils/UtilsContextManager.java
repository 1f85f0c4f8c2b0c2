package com.qualeno.helper.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.lang.ref.WeakReference;

/**
 * Holds the application context for the static helpers of this package, the activity on top
 * (set by the activity stack on every push) and the web screen that plain links open in.
 */
public class UtilsContextManager {

    private static final UtilsContextManager INSTANCE = new UtilsContextManager();

    private Application application;
    private WeakReference<Activity> currentActivity = new WeakReference<>(null);
    private Class<? extends Activity> webViewActivity;

    public static UtilsContextManager getInstance() {
        return INSTANCE;
    }

    public UtilsContextManager init(Application application) {
        this.application = application;
        return this;
    }

    public UtilsContextManager setWebViewActivity(Class<? extends Activity> webViewActivity) {
        this.webViewActivity = webViewActivity;
        return this;
    }

    public Application getApplication() {
        return application;
    }

    /**
     * The application context; before init, the current activity's.
     */
    public Context getContext() {
        Activity activity = currentActivity.get();
        return application == null && activity != null ? activity.getApplicationContext() : application;
    }

    public void setActivity(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }

    public Activity getCurrentActivity() {
        return currentActivity.get();
    }

    public Activity getTopActivity() {
        return getCurrentActivity();
    }

    /**
     * The current activity while one is alive, else the application context.
     */
    public Context getCurrentContext() {
        Activity activity = getCurrentActivity();
        return activity != null && !activity.isFinishing() ? activity : application;
    }

    public Class<? extends Activity> getWebActivityClass() {
        return webViewActivity;
    }

    /**
     * The screen that links leaving an embedded page open in: the registered web screen.
     */
    public Class<? extends Activity> getHomeClass() {
        return webViewActivity;
    }
}
