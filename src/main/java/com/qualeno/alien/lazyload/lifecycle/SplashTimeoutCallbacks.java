/*
 * Sends the user back to SplashActivity when the app returns to the front after more than five
 * minutes in the background. onActivityStopped records when the top activity went away, and
 * onActivityStarted compares that time with now. Any activity creation or destruction clears the
 * mark. backgroundTime is the shared state, and 0 means no background period is being timed.
 */
package com.qualeno.alien.lazyload.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.qualeno.alien.Root.AdVideoActivity;
import com.qualeno.alien.Root.SplashActivity;
import com.qualeno.baseui.manager.ActivityStack;
import com.qualeno.helper.utils.StatusBarUtils;
import com.qualeno.helper.utils.ActivityNavigator;

public class SplashTimeoutCallbacks implements Application.ActivityLifecycleCallbacks {

    public static final String TAG = "SplashLifecycleCallBack";
    private final long timeoutMillis = 5 * 60 * 1000; // 5 minute
    /**
     * Milliseconds when the top activity was last stopped; 0 when unset.
     */
    private long backgroundTime;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Clearing the mark here means a newly created activity never triggers the timeout on its
        // first start.
        backgroundTime = 0;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        try {
            // In the special status bar mode the check is skipped entirely.
            if (StatusBarUtils.isSpecialMode()) {
                return;
            }
            if (ActivityStack.getInstance().isTop(activity) && backgroundTime != 0) {
                // The splash is not shown while an AdVideoActivity is on top.
                if (!TextUtils.equals(ActivityStack.getInstance().getTopActivity().getClass().getCanonicalName(), AdVideoActivity.class.getCanonicalName())) {
                    long timeout = System.currentTimeMillis() - backgroundTime;
                    // With the 300,000 ms limit, returning after 310,000 ms relaunches the splash
                    // and returning after 200,000 ms does not. Math.abs makes a clock moved
                    // backwards count as elapsed time.
                    if (Math.abs(timeout) > timeoutMillis) {
                        Bundle bundle = new Bundle();
                        bundle.putString("from", TAG);
                        ActivityNavigator.startActivity(activity, SplashActivity.class, bundle);
                        // The mark is restamped with the current time rather than cleared, so a
                        // later start measures from the relaunch.
                        backgroundTime = System.currentTimeMillis();
                        Log.i(TAG, "startTime:" + String.valueOf(timeout));

                    }
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        onResumeCheck();
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (ActivityStack.getInstance().isTop(activity)) {
            // Only the first stop is recorded, so stopping several activities in a row keeps the
            // earliest time.
            if (backgroundTime == 0) {
                backgroundTime = System.currentTimeMillis();
                Log.i(TAG, String.valueOf(backgroundTime));
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        backgroundTime = 0;
    }

    private void onResumeCheck() {
    }
}
