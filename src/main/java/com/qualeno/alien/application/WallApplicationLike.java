/*
 * Application delegate built on Tinker's DefaultApplicationLike. When the base context is
 * attached, it installs MultiDex and then Tinker through Bugly Beta. onCreate keeps the instance
 * in a static field, builds the lazy load manager, sets up image loading and two activity
 * lifecycle trackers, and runs the template and global initializers. uncaughtException logs the
 * error and deletes the Realm files when the cause's message names the native shared Realm source.
 * onLowMemory tears down the lazy load manager through onDestroy.
 */
package com.qualeno.alien.application;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.tencent.bugly.beta.Beta;
import com.tencent.tinker.entry.DefaultApplicationLike;
import com.qualeno.alien.lazyload.LazyLoadManager;
import com.qualeno.alien.lazyload.lifecycle.ActiveTimeTracker;
import com.qualeno.alien.lazyload.lifecycle.SplashTimeoutCallbacks;
import com.qualeno.data.Realm.RealmManager;
import com.qualeno.global.init.GlobalInitializer;
import com.qualeno.global.template.TemplateInitializer;
import com.qualeno.imageloader.ImageLoaderHelper;
import com.qualeno.rpc.RpcHelper;

public class WallApplicationLike extends DefaultApplicationLike implements Thread.UncaughtExceptionHandler {
    public static final String TAG = "Tinker.SampleApplicationLike";
    /**
     * Set only in onCreate, so getApplicationLike returns null before onCreate has run.
     */
    static WallApplicationLike app;

    public WallApplicationLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag,
                               long applicationStartElapsedTime, long applicationStartMillisTime,
                               Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
    }

    private LazyLoadManager lazyLoadManager;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        // onDestroy uses this manager, so onLowMemory or onDestroy must not come before onCreate.
        lazyLoadManager = new LazyLoadManager(getApplication());
        // The image loader is given the client that RpcHelper holds, so image requests share that
        // client.
        ImageLoaderHelper.init(getApplication(), RpcHelper.getInstance().getClient());
        getApplication().registerActivityLifecycleCallbacks(new ActiveTimeTracker());
        getApplication().registerActivityLifecycleCallbacks(new SplashTimeoutCallbacks());

        // 初始化模板Module
        TemplateInitializer.init(app.getApplication());
        GlobalInitializer.init(app.getApplication());
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        Log.e("WallApplication", "uncaughtException", e);
        // Each null check comes before the next call, so a cause without a message is only logged.
        // Realm files are deleted only when the cause's message contains that native source name.
        if (e.getCause() != null && e.getCause().getMessage() != null && e.getCause().getMessage().contains("io_realm_internal_SharedRealm.cpp")) {
            RealmManager.deleteRealmFiles(getApplication());
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // A low-memory signal reuses onDestroy, which destroys the lazy load manager.
        this.onDestroy();
    }

    public void onDestroy() {
        lazyLoadManager.destroy();
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
        // MultiDex is installed before Tinker so that classes in secondary dex files can be
        // loaded.
        MultiDex.install(base);
        Beta.installTinker(this);
    }

    public static WallApplicationLike getApplicationLike() {
        return app;
    }
}
