/*
 * Keeps a process-wide record of live AppCompatActivity instances, oldest first and newest last,
 * with lookups, finishing and bulk actions over it. push moves an activity to the top and also
 * passes it to UtilsContextManager. An entry leaves only through removeActivity or finishAll,
 * since finishing an activity does not remove it. Recreation and skin refresh walk every tracked
 * activity, the latter through BaseActivity.changeSkin.
 */
package com.qualeno.baseui.manager;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.helper.utils.UtilsContextManager;

import java.util.Iterator;
import java.util.List;
import java.util.Stack;

public class ActivityStack {
    /**
     * volatile so the double-checked creation in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile ActivityStack instance;

    private Stack<AppCompatActivity> activities;

    private ActivityStack() {
        if (activities == null) {
            activities = new Stack<>();
        }
    }

    public static ActivityStack getInstance() {
        if (instance == null) {
            synchronized (ActivityStack.class) {
                if (instance == null) {
                    instance = new ActivityStack();
                }
            }
        }
        return instance;
    }

    /**
     * An activity already present is moved to the top instead of being added twice, so push keeps
     * each instance at most once.
     */
    public void push(AppCompatActivity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        } else {
            activities.remove(activity);
            activities.add(activity);
        }
        UtilsContextManager.getInstance().setActivity(activity);
    }

    public Activity getTopActivity() {
        if (activities.empty()) {
            return null;
        }
        return (Activity) activities.lastElement();
    }

    /**
     * Throws NoSuchElementException on an empty stack, unlike getTopActivity; the finished
     * activity stays tracked until it is removed.
     */
    public void finishTop() {
        AppCompatActivity activity = this.activities.lastElement();
        this.finishActivity((Activity) activity);
    }

    /**
     * Asks the system, not this stack: the top activity of the first task from
     * ActivityManager.getRunningTasks(1), or null when that list is null or empty.
     */
    public static ComponentName getTopComponentName(Context context) {
        ActivityManager service = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List list = service.getRunningTasks(1);
        if (list == null || list.isEmpty()) {
            return null;
        }
        return ((ActivityManager.RunningTaskInfo) list.get(0)).topActivity;
    }

    /**
     * Compares by identity with the newest entry.
     */
    public boolean isTop(Activity activity) {
        try {
            if (this.activities.empty()) {
                return false;
            } else if (activity == this.activities.lastElement()) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    public AppCompatActivity getCurrentActivity() {
        AppCompatActivity activity = null;
        if (this.activities.size() > 0) {
            activity = activities.lastElement();
        }
        return activity;
    }

    /**
     * Matches on the simple class name, so a class named MainActivity in any package qualifies;
     * the oldest match wins.
     */
    public AppCompatActivity findMainActivity() {
        for (AppCompatActivity activity : this.activities) {
            if (TextUtils.equals("MainActivity", activity.getClass().getSimpleName())) {
                return activity;
            }
        }
        return null;
    }

    /**
     * Only calls finish; the entry stays in the stack until removeActivity runs for it.
     */
    public void finishActivity(Activity activity) {
        if (this.activities == null || activity == null) {
            return;
        }
        activity.finish();
    }

    public void removeActivity(Activity activity) {
        if (this.activities != null && activity != null) {
            this.activities.remove(activity);
        }
    }

    /**
     * Needs an exact class match, so subclasses don't count; only the oldest instance of the class
     * is finished.
     */
    public void finishActivity(Class<?> cls) {
        if (this.activities != null) {
            for (Activity activity : this.activities) {
                if (activity.getClass().equals(cls)) {
                    finishActivity(activity);
                    return;
                }
            }
        }
    }

    /**
     * Finishes every entry and then drops them all; clearing after the loop keeps the for-each
     * from seeing the stack change while it iterates.
     */
    public void finishAll() {
        if (this.activities == null) {
            return;
        }
        for (Activity activity : this.activities) {
            if (activity != null) {
                activity.finish();
            }
        }
        this.activities.clear();
    }

    public Activity getActivity(Class<?> cls) {
        if (this.activities != null) {
            for (Activity activity : this.activities) {
                if (activity.getClass().equals(cls)) {
                    return activity;
                }
            }
        }
        return null;
    }

    /**
     * Same as finishAll, with any exception printed instead of thrown.
     */
    public void finishAllSafely() {
        try {
            finishAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean hasActivity(Class<?> cls) {
        if (this.activities != null) {
            for (Activity activity : this.activities) {
                if (activity.getClass().equals(cls)) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean hasSingleActivity() {
        if (this.activities != null && this.activities.size() == 1) {
            return true;
        }
        return false;
    }

    /**
     * Iterates over a copy, so any change to the tracked stack while activities recreate cannot
     * disturb this loop.
     */
    public void recreateAll() {
        Stack<Activity> allActivities = new Stack<>();
        allActivities.addAll(activities);
        for (Activity activity : allActivities) {
            activity.recreate();
        }
    }

    /**
     * Walks the live stack; activities that are not BaseActivity are left as they are.
     */
    public void refreshSkin() {
        for (AppCompatActivity activity : activities) {
            if (activity instanceof BaseActivity)
                ((BaseActivity) activity).changeSkin();
        }
    }
}
