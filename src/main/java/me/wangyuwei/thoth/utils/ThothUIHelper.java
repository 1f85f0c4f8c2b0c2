/*
 * Static helpers that start activities by class or by implicit action. Starts by action are pinned
 * to the calling app's own package, so only its activities can answer them.
 */
package me.wangyuwei.thoth.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import me.wangyuwei.thoth.ui.web.ThothWebViewActivity;

/**
 * 券商模块的页面跳转
 */
public class ThothUIHelper {

    private ThothUIHelper() {
    }

    /**
     * 在券商网页页打开 url
     */
    public static void showWebViewActivity(Context context, String url) {
        Intent intent = new Intent(context, ThothWebViewActivity.class);
        intent.putExtra(ThothWebViewActivity.EXTRA_URL, url);
        // An activity started from a non-Activity context, such as the application context, needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startActivity(Activity activity, Class<? extends Activity> target) {
        activity.startActivity(new Intent(activity, target));
    }

    public static void startActivity(Activity activity, String action, Bundle extras) {
        startActivityByAction(activity, action, extras);
    }

    /**
     * 打开后关闭当前页
     */
    public static void showActivity(Activity activity, Class<? extends Activity> target) {
        startActivity(activity, target);
        // The current activity is finished after the new one has been started, so going back does
        // not return to it.
        activity.finish();
    }

    /**
     * 按 action 打开宿主 App 中的页面（如登录页）
     */
    public static void startActivityByAction(Activity activity, String action, Bundle extras) {
        Intent intent = new Intent(action);
        // With the package set, if no activity in this app declares the action, startActivity
        // throws ActivityNotFoundException.
        intent.setPackage(activity.getPackageName());
        if (extras != null) {
            intent.putExtras(extras);
        }
        activity.startActivity(intent);
    }
}
