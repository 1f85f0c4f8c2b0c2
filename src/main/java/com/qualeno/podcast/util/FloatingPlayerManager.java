/*
 * Lazily created singleton that decides when the floating player should be visible and holds the
 * shared player view. Creating it registers activity lifecycle callbacks on the application, so
 * every activity start re-evaluates visibility: the player is hidden on PodcastPlayActivity and
 * otherwise shown or hidden by whether MediaPlayerManager is playing. Holders call show directly
 * when playback starts from a list.
 */
package com.qualeno.podcast.util;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.qualeno.helper.utils.PermissionUtils;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.UtilsContextManager;
import com.qualeno.helper.utils.ToastUtils;
import com.qualeno.podcast.R;
import com.qualeno.podcast.activity.PodcastPlayActivity;
import com.qualeno.podcast.playback.MediaPlayerManager;
import com.qualeno.podcast.widget.PodcastPlayView;

public class FloatingPlayerManager {

    /**
     * Built on the first getInstance call; construction registers lifecycle callbacks, so only one
     * manager should ever exist.
     */
    private static FloatingPlayerManager instance;

    /**
     * Static, so the view belongs to the class rather than to an instance; destroyPlayView tears
     * it down and nulls it.
     */
    private static PodcastPlayView playView;

    private int requestCount = 0;

    private FloatingPlayerManager() {
        registerLifecycleCallbacks();
    }

    public static FloatingPlayerManager getInstance() {
        if (instance == null) {
            instance = new FloatingPlayerManager();
        }
        return instance;
    }

    private boolean checkOverlayPermission() {
        Application context = UtilsContextManager.getInstance().getApplication();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            if (PermissionUtils.canDrawOverlays()) {
                return true;
            }
            requestCount++;
            if (requestCount > 1) {
                if (PermissionUtils.canDrawOverlays()) {
                    return true;
                } else {
                    return false;
                }
            }
            ToastUtils.showToast(ResourceUtils.getString(R.string.podcast_overlay_permission));
            PermissionUtils.requestOverlayPermission(context);
            return false;
        }
        return true;
    }

    public void show() {
    }

    public void hide() {
    }

    /**
     * Nulls the reference after destroy, so a second call finds null and does nothing.
     */
    public void destroyPlayView() {
        if (playView != null) {
            playView.destroy();
            playView = null;
        }
    }

    private void registerLifecycleCallbacks() {
        UtilsContextManager.getInstance().getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Compared by simple class name, so an activity class named PodcastPlayActivity in
                // any package also hides the player.
                if (TextUtils.equals(activity.getClass().getSimpleName(), PodcastPlayActivity.class.getSimpleName())) {
                    FloatingPlayerManager.this.hide();
                } else {
                    // For every other activity the player appears only while audio is playing.
                    if (MediaPlayerManager.getInstance().isPlaying()) {
                        FloatingPlayerManager.this.show();
                    } else {
                        FloatingPlayerManager.this.hide();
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
