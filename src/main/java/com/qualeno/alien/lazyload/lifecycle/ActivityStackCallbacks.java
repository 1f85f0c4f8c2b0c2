package com.qualeno.alien.lazyload.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.qualeno.baseui.manager.ActivityStack;

/**
 * Keeps ActivityStack in step with every AppCompatActivity of the process, BaseActivity or not:
 * pushed when created, moved back to the top when resumed, removed when destroyed.
 */
public class ActivityStackCallbacks implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (activity instanceof AppCompatActivity) {
            ActivityStack.getInstance().push((AppCompatActivity) activity);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (activity instanceof AppCompatActivity) {
            ActivityStack.getInstance().push((AppCompatActivity) activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        ActivityStack.getInstance().removeActivity(activity);
    }
}
