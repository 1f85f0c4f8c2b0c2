/*
 * Only the resume and pause callbacks do anything. Together they open and close the analytics page
 * session for each activity, and the other lifecycle methods are left empty.
 */
package com.qualeno.alien.lazyload.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.umeng.analytics.MobclickAgent;

/**
 * Page statistics for every screen: the analytics session follows the activity that is resumed.
 */
public class PageStatCallbacks implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Each onResume here is paired with the onPause below, so every visible stretch of an
        // activity is measured.
        MobclickAgent.onResume(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        MobclickAgent.onPause(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
