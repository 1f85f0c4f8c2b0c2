/*
 * Call create, setListener and then start when the activity shows, and stop when it leaves; start
 * registers a content observer on the external image store. Each change queries for the newest
 * image by date added. Its path is reported only if isScreenshot accepts it and it differs from
 * the last reported path, because one capture can trigger several change callbacks.
 */
package com.qualeno.global.shots;

import android.app.Activity;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Watches the device's image store while an activity is in front and reports each new screenshot
 * (an image whose path names a screenshot, added in the last few seconds) with its file path.
 */
public class ScreenshotDetector {

    /** Receives the file path of a screenshot just taken. */
    public interface Listener {
        void onScreenshot(String imagePath);
    }

    /**
     * The check uses an absolute difference, so with now at 1000 an image added at 992 passes and
     * one added at 985 does not.
     */
    private static final long RECENT_SECONDS = 10;

    private final Activity activity;
    private final ContentObserver observer;
    private Listener listener;
    /**
     * The last path reported, so the same newest file is passed on only once.
     */
    private String lastPath;
    /**
     * Guards against registering the observer twice or unregistering one that was never
     * registered.
     */
    private boolean started;

    private ScreenshotDetector(Activity activity) {
        this.activity = activity;
        // The handler on the main looper makes onChange, the query and the listener all run on the
        // main thread.
        this.observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                checkLatestImage();
            }
        };
    }

    public static ScreenshotDetector create(Activity activity) {
        return new ScreenshotDetector(activity);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void start() {
        if (!started) {
            activity.getContentResolver().registerContentObserver(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer);
            started = true;
        }
    }

    public void stop() {
        if (started) {
            activity.getContentResolver().unregisterContentObserver(observer);
            started = false;
        }
    }

    private void checkLatestImage() {
        String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED};
        try (Cursor cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                columns, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            // No cursor or an empty image store means there is nothing to report.
            if (cursor == null || !cursor.moveToFirst()) {
                return;
            }
            String path = cursor.getString(0);
            long addedSeconds = cursor.getLong(1);
            // DATE_ADDED is in seconds, so the clock is divided down to match.
            if (isScreenshot(path, addedSeconds, System.currentTimeMillis() / 1000) && !path.equals(lastPath)) {
                lastPath = path;
                if (listener != null) {
                    listener.onScreenshot(path);
                }
            }
        } catch (SecurityException e) {
            // No permission to read images: screenshots go unnoticed.
        }
    }

    static boolean isScreenshot(String path, long addedSeconds, long nowSeconds) {
        return !TextUtils.isEmpty(path)
                && path.toLowerCase(Locale.ROOT).contains("screenshot")
                && Math.abs(nowSeconds - addedSeconds) <= RECENT_SECONDS;
    }
}
