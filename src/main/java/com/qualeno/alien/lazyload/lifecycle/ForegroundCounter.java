/*
 * Counts started minus stopped activities to detect when the app comes to the foreground, then
 * calls setActive(true) on the push adapter. Only the step from zero to one started activity is
 * reported; falling back to zero just lowers the count.
 */
package com.qualeno.alien.lazyload.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.qualeno.alien.lazyload.push.PushAdapter;

public class ForegroundCounter implements Application.ActivityLifecycleCallbacks {

    /**
     * Number of activities started and not yet stopped.
     */
    private int resumeCount=0;
    private PushAdapter listener;


    public ForegroundCounter(PushAdapter listener) {
        this.listener = listener;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        resumeCount++;
        Log.i("token", "resume count = " + resumeCount);
        // The count equals 1 only on the first start after all activities stopped, e.g. at launch
        // or when returning from the background.
        if (resumeCount == 1) {
            //foreground
            if (listener != null) {
                listener.setActive(true);
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        resumeCount--;
        Log.i("token", "pause count = " + resumeCount);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    /**
     * Replaces the adapter given to the constructor; null turns the foreground notification off.
     */
    public void setListener(PushAdapter listener) {
        this.listener = listener;
    }
}
