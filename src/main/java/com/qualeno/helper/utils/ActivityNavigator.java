/*
 * Every way of starting a screen funnels into one of four workers: class-based starts build an
 * explicit intent and pass it to startActivity(Intent, Context), starts for a result go through
 * startForResult or the Intent variant of navigate, action starts go through open(Activity,
 * String, Bundle), and links go through openInBrowser. The many other methods only forward, so
 * behaviour changes belong in the workers. Methods sharing a name differ by their arguments:
 * navigate can start a screen, start one for a result, open a link or open the store page. No
 * state is kept, and a null context, activity or target makes a call return without doing
 * anything.
 */
package com.qualeno.helper.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

/**
 * Starts the app's screens by class (with the extras given), for a result, or hands a link to the
 * browser or the app store.
 */
public class ActivityNavigator {

    /**
     * Tag of the warnings logged when no activity takes an intent.
     */
    private static final String TAG = "ActivityNavigator";

    /**
     * Starts {@code target} with the extras; from a context that is no Activity in a new task.
     */
    public static void startActivity(Context context, Class<?> target, Bundle extras) {
        // Null context or target returns silently instead of throwing, so callers need no checks
        // of their own.
        if (context == null || target == null) {
            return;
        }
        Intent intent = new Intent(context, target);
        // Null extras simply leave the intent without extras.
        if (extras != null) {
            intent.putExtras(extras);
        }
        // Going through the Intent overload keeps the new-task rule in one place.
        startActivity(intent, context);
    }

    public static void startActivity(Intent intent, Context context) {
        if (context == null || intent == null) {
            return;
        }
        // The platform refuses to start an activity from a context that is not an Activity, such
        // as the Application, unless a new task is asked for, so the flag is added only there.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // No ActivityNotFoundException is caught here, so a target that cannot be started throws
        // to the caller, unlike open and openInBrowser.
        context.startActivity(intent);
    }

    /**
     * From here to startFromActivity each method only forwards to startActivity(Context, Class,
     * Bundle), with null extras when it takes none.
     */
    public static void startActivity(Context context, Class<?> target) {
        startActivity(context, target, null);
    }

    public static void start(Intent intent, Context context) {
        startActivity(intent, context);
    }

    public static void start(Context context, Class<?> target) {
        startActivity(context, target, null);
    }

    public static void start(Context context, Class<?> target, Bundle extras) {
        startActivity(context, target, extras);
    }

    public static void open(Context context, Class<?> target) {
        startActivity(context, target, null);
    }

    public static void open(Context context, Class<?> target, Bundle extras) {
        startActivity(context, target, extras);
    }

    public static void navigate(Context context, Class<?> target) {
        startActivity(context, target, null);
    }

    public static void navigate(Context context, Class<?> target, Bundle extras) {
        startActivity(context, target, extras);
    }

    public static void openActivity(Context context, Class<?> target) {
        startActivity(context, target, null);
    }

    public static void openActivity(Context context, Class<?> target, Bundle extras) {
        startActivity(context, target, extras);
    }

    public static void openWithBundle(Context context, Class<?> target, Bundle extras) {
        startActivity(context, target, extras);
    }

    public static void startActivityWithExtras(Context context, Class<?> target, Bundle extras) {
        startActivity(context, target, extras);
    }

    public static void startActivityFromContext(Context context, Class<?> target, Bundle extras) {
        startActivity(context, target, extras);
    }

    public static void startFromActivity(Activity activity, Class<?> target, Bundle extras) {
        startActivity(activity, target, extras);
    }

    // ---- for a result

    public static void startForResult(Activity activity, Class<?> target, int requestCode, Bundle extras) {
        // With a null activity or target nothing starts and no result ever arrives in
        // onActivityResult.
        if (activity == null || target == null) {
            return;
        }
        Intent intent = new Intent(activity, target);
        if (extras != null) {
            intent.putExtras(extras);
        }
        // The requestCode comes back in this activity's onActivityResult, so the caller matches
        // the result by it.
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startForResult(Activity activity, Class<?> target, int requestCode) {
        startForResult(activity, target, requestCode, null);
    }

    /**
     * Starts the {@code action} on {@code data} (e.g. picking an image) for a result.
     */
    public static void startForResult(Activity activity, String action, Uri data, int requestCode) {
        if (activity == null) {
            return;
        }
        // ActivityNotFoundException is not caught: when no app handles the action, it reaches the
        // caller.
        activity.startActivityForResult(new Intent(action, data), requestCode);
    }

    public static void startActivityForResult(Activity activity, Class<?> target, int requestCode) {
        startForResult(activity, target, requestCode, null);
    }

    public static void navigateForResult(Activity activity, Class<?> target, int requestCode) {
        startForResult(activity, target, requestCode, null);
    }

    public static void navigateForResult(Activity activity, Class<?> target, int requestCode, Bundle extras) {
        startForResult(activity, target, requestCode, extras);
    }

    /**
     * Taking a request code makes this navigate start for a result, unlike the navigate overloads
     * without one.
     */
    public static void navigate(Activity activity, Class<?> target, int requestCode, Bundle extras) {
        startForResult(activity, target, requestCode, extras);
    }

    public static void navigate(Activity activity, String action, Uri data, int requestCode) {
        startForResult(activity, action, data, requestCode);
    }

    /**
     * Starts {@code intent} for a result, with the extras added.
     */
    public static void navigate(Activity activity, Intent intent, int requestCode, Bundle extras) {
        if (activity == null || intent == null) {
            return;
        }
        // Extras are written into the intent the caller passed, so that object is changed.
        if (extras != null) {
            intent.putExtras(extras);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startActivity(Activity activity, String action, Bundle extras) {
        open(activity, action, extras);
    }

    /**
     * Starts this app's screen that declares {@code action}, with the extras.
     */
    public static void open(Activity activity, String action, Bundle extras) {
        if (activity == null || TextUtils.isEmpty(action)) {
            return;
        }
        // setPackage limits the match to this app's own activities, so an action another app also
        // declares is never chosen.
        Intent intent = new Intent(action).setPackage(activity.getPackageName());
        if (extras != null) {
            intent.putExtras(extras);
        }
        // A missing screen is only logged, so a stale action does not crash the caller.
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "no screen for " + action);
        }
    }

    // ---- outside the app

    /**
     * Opens the link in the browser (or the app that handles it); nothing happens for an empty
     * link or when no app takes it.
     */
    public static void openInBrowser(Activity activity, String url) {
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        try {
            // Uri.parse does not check the string, so a malformed link reaches the system, and the
            // catch below handles it when no activity accepts it.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "no app opens " + url);
        }
    }

    public static void openBrowser(Activity activity, String url) {
        openInBrowser(activity, url);
    }

    /**
     * The two-argument open takes a link, while the three-argument open takes an action.
     */
    public static void open(Activity activity, String url) {
        openInBrowser(activity, url);
    }

    public static void openUrl(Activity activity, String url) {
        openInBrowser(activity, url);
    }

    public static void navigate(Activity activity, String url) {
        openInBrowser(activity, url);
    }

    /**
     * Opens this app's page in the app store, for rating it.
     */
    public static void navigate(Activity activity) {
        if (activity != null) {
            // The market scheme goes through openInBrowser, so a device without a store app only
            // logs a warning.
            openInBrowser(activity, "market://details?id=" + activity.getPackageName());
        }
    }
}
