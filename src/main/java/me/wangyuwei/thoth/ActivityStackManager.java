/*
 * Keeps the app's open BaseActivity objects in one static stack, so any code can find the top one,
 * finish one by instance or by exact class, ask whether a class is open, finish them all, or
 * restart the process. Entries go in through pushActivity. The stack is created on the first push,
 * so before that every query returns null, false or 0 and every finish call returns at once.
 * Within this class, entries leave the stack only through finishActivity and finishAllActivities.
 */
package me.wangyuwei.thoth;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.Stack;

import me.wangyuwei.thoth.ui.activity.BaseActivity;
import me.wangyuwei.thoth.ui.web.ThothWebViewActivity;

/**
 * <p>
 * Activity栈管理器(activity基栈)
 * </p>
 */
public class ActivityStackManager {

    /**
     * Created on the first getInstance call; the constructor is private, so code outside this
     * class cannot create another instance.
     */
    private static ActivityStackManager instance;

    private ActivityStackManager() {
    }

    public static ActivityStackManager getInstance() {
        if (instance == null)
            instance = new ActivityStackManager();
        return instance;
    }


    /**
     * Static, so it is shared by every caller no matter which instance is used; it stays null
     * until the first pushActivity.
     */
    private static Stack<BaseActivity> activityStack;

    /**
     * Returns the live stack itself, or null before the first push, so callers see and can change
     * the same object this class uses.
     */
    public Stack<BaseActivity> getActivityStack() {
        return activityStack;
    }

    public int getStackSize() {
        if (activityStack != null)
            return activityStack.size();
        else
            return 0;
    }

    /**
     * 添加Activity到堆栈
     */
    public void pushActivity(BaseActivity activity) {
        if (activityStack == null) {
            activityStack = new Stack<>();
        }
        // Appends at the end, which lastElement treats as the top; pushing the same activity twice
        // leaves two entries.
        activityStack.add(activity);
    }

    /**
     * 获取当前Activity（堆栈中最后一个压入的）
     */
    public BaseActivity getTopActivity() {
        if (activityStack != null && activityStack.size() > 0) {
            return activityStack.lastElement();
        } else {
            return null;
        }
    }

    /**
     * 结束当前Activity（堆栈中最后一个压入的）
     */
    public void finishTopActivity() {
        if (activityStack != null && activityStack.size() > 0) {
            Activity activity = activityStack.lastElement();
            // Delegates so that the entry is removed from the stack as well as finished.
            finishActivity(activity);
        }
    }

    /**
     * 结束指定的Activity
     */
    public void finishActivity(Activity activity) {
        if (activityStack == null || activityStack.size() == 0)
            return;

        if (activity != null) {
            // remove(Object) drops only the first equal entry; finish() is still called when the
            // activity was not in the stack.
            activityStack.remove(activity);
            activity.finish();
        }
    }

    /**
     * 结束指定类名的Activity
     */
    public void finishActivity(Class<?> cls) {
        if (activityStack == null || activityStack.size() == 0)
            return;

        // 遍历副本，finishActivity 会从栈中移除元素
        for (Activity activity : new ArrayList<>(activityStack)) {
            // Exact runtime-class match, so subclasses of cls do not count.
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }

    /**
     * 判断指定类Activity是否显示
     */
    public boolean isActivityOpen(Class<?> cls) {
        if (activityStack == null || activityStack.size() == 0)
            return false;

        for (Activity activity : activityStack) {
            if (activity.getClass().equals(cls)) {
                // The first entry of the class, searched from the bottom, decides alone: a
                // ThothWebViewActivity whose "url" extra contains "securities/pa-login?" (the form
                // getSinglePaloginUrl builds) counts as not open, and later entries are not
                // checked.
                if (activity instanceof ThothWebViewActivity && activity.getIntent().getExtras().getString("url", "").contains("securities/pa-login?") == true) {
                    return false;
                } else {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 结束所有Activity
     */
    public void finishAllActivities() {
        if (activityStack == null || activityStack.size() == 0)
            return;

        // finish() does not touch the stack, so indices stay valid while looping bottom to top;
        // clear then empties it in one step.
        int size = activityStack.size();
        for (int i = 0; i < size; i++) {
            if (null != activityStack.get(i)) {
                activityStack.get(i).finish();
            }
        }
        activityStack.clear();
    }

    /**
     * 重启走这个方法
     */
    public void restartApp(Context context) {
        // Finishes every tracked activity, asks ActivityManager to restart the package, then exits
        // with status 0; any exception is swallowed, so if a step throws, System.exit is skipped
        // and the app keeps running with its tracked activities already finished.
        try {
            finishAllActivities();
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            activityManager.restartPackage(context.getPackageName());
            System.exit(0);

        } catch (Exception e) {
            //ignore Exception
        }
    }
}
