/*
 * Shows a share dialog when a screenshot is taken in an activity that opts in. install registers
 * application-wide lifecycle callbacks. When a ShotsActivity whose willShots is true resumes, a
 * ScreenshotDetector is created and started, and it is stopped and dropped on the next pause, so
 * detection runs only while such an activity is in front. The detector's listener hands its text
 * to the activity to build dialog arguments, then shows or replaces a single ShotsShareDialog.
 */
package com.qualeno.global.shots;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.qualeno.baseui.custom.ShotsActivity;
import com.qualeno.global.dialog.ShotsShareDialog;

public class ShotsShareInstaller {


    public static void install(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            // Both fields belong to the one callback object, so every activity of the application
            // shares them.
            private ScreenshotDetector helper = null;
            private ShotsShareDialog shareDialog;

            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(final Activity activity) {
                if (activity instanceof ShotsActivity) {
                    final ShotsActivity shotsActivity = (ShotsActivity) activity;
                    if (!shotsActivity.willShots()) {
                        return;
                    }
                    // Pause clears the detector, so each resume after a pause builds a new one
                    // bound to the activity being resumed.
                    if (helper == null) {
                        helper = ScreenshotDetector.create(activity);
                        helper.setListener(shareText -> showShareDialog(activity, shotsActivity, shareText));
                    }
                    helper.start();
                }
            }

            private void showShareDialog(Activity activity, ShotsActivity shotsActivity, String url) {
                // The cast requires the activity to be an AppCompatActivity.
                showShareDialog((AppCompatActivity) activity, shotsActivity, url);
            }

            private void showShareDialog(final AppCompatActivity activity, ShotsActivity shotsActivity, String url) {
                Bundle bundle = shotsActivity.getShareBundle(url);
                // A null bundle means the activity offers nothing to share for this text, so no
                // dialog is shown.
                if (bundle == null) {
                    return;
                }
                FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
                // A dialog still attached to another activity's fragment manager is forgotten, so
                // a new one is created for this activity.
                if (shareDialog != null && shareDialog.isAdded()
                        && shareDialog.getParentFragmentManager() != activity.getSupportFragmentManager()) {
                    shareDialog = null;
                }
                if (shareDialog != null) {
                    if (shareDialog.isAdded()) {
                        // The dialog is already attached here, so it is shown again and keeps its
                        // earlier arguments.
                        transaction.show(shareDialog).commit();
                    } else {
                        // The dialog is detached, so the old instance is removed and a fresh one
                        // is added with the new arguments.
                        transaction.remove(shareDialog).commit();
                        shareDialog = new ShotsShareDialog();
                        shareDialog.setArguments(bundle);
                        // a committed transaction cannot be committed again
                        activity.getSupportFragmentManager().beginTransaction().add(shareDialog, "ShotsShareDialog").commit();
                    }
                } else {
                    shareDialog = new ShotsShareDialog();
                    shareDialog.setArguments(bundle);
                    transaction.add(shareDialog, "ShotsShareDialog").commit();
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                // Runs for every paused activity, not only ShotsActivity ones, so detection stops
                // whenever the front activity leaves.
                if (helper != null) {
                    helper.stop();
                    helper = null;
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
