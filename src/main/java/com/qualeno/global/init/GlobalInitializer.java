/*
 * Registers one lifecycle callback that counts started activities and runs
 * ClipboardChecker.checkClipboard when the count rises from zero. Calling init again would
 * register a second callback with its own count.
 */
package com.qualeno.global.init;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.qualeno.global.clipboard.ClipboardChecker;

/**
 * Starts the shared global module: each time the app comes to the foreground (its first started
 * activity), the clipboard is checked for a copied premium code.
 */
public class GlobalInitializer {

    public static void init(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            // The number of activities that have started and not yet stopped.
            private int started;

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Activity A starting moves the count from 0 to 1 and runs the check; B starting
                // moves it from 1 to 2 without one. Once both stop the count is 0, and the next
                // start checks again.
                if (started++ == 0) {
                    ClipboardChecker.checkClipboard();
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
                started--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
