/*
 * Keeps the media, the route and a running flag in static fields. Callers set them with setMedia,
 * or with the three-argument start, before calling start, and onStartCommand reads them. Each
 * start command either ends the service or shows a single floating WscnMediaView and plays the
 * media in it. A drop, the end of playback or a tap calls stopSelf, and onDestroy stops playback
 * and removes the window.
 */
package com.qualeno.global.media;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.WindowManager;

import com.qualeno.global.media.widget.WscnMediaView;
import com.qualeno.helper.utils.PermissionUtils;
import com.qualeno.helper.utils.UrlRouter;

/**
 * Playback that goes on in a small floating window after the screen that played it closes. The
 * media and the route of that screen are set first; tapping the window opens the route again
 * and ends the window, as does another player taking the shared player. Without the overlay
 * permission the service ends at once.
 */
public class BaseVideoService extends Service {

    private static final String[] VIDEO_SUFFIXES = {".mp4", ".m3u8", ".flv", ".mov", ".3gp", ".webm"};

    private static WscnMediaEntity media;
    private static String routerUrl;
    private static boolean running;

    private WscnMediaView window;

    public static void setMedia(WscnMediaEntity entity, String url) {
        media = entity;
        routerUrl = url;
    }

    public static void start(Context context) {
        context.startService(new Intent(context, BaseVideoService.class));
    }

    public static void start(Context context, WscnMediaEntity entity, String url) {
        setMedia(entity, url);
        start(context);
    }

    public static void stop(Context context) {
        context.stopService(new Intent(context, BaseVideoService.class));
    }

    public static boolean isRunning() {
        return running;
    }

    /** Whether the address points at a video file or stream itself rather than a page. */
    public static boolean isVideoUrl(String url) {
        // Only the path is checked, so a query is ignored: a path of /v/clip.MP4 followed by ?t=3
        // is lowercased and matches .mp4.
        if (url == null) {
            return false;
        }
        String path = Uri.parse(url).getPath();
        if (path == null) {
            return false;
        }
        path = path.toLowerCase();
        for (String suffix : VIDEO_SUFFIXES) {
            if (path.endsWith(suffix)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (media == null || !PermissionUtils.canDrawOverlays()) {
            stopSelf();
            // START_NOT_STICKY means the system does not restart the service by itself after
            // killing it.
            return START_NOT_STICKY;
        }
        running = true;
        showWindow();
        return START_NOT_STICKY;
    }

    private void showWindow() {
        WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        // The window is built once; a later start command reuses it, swapping in the current media
        // and restarting playback.
        if (window == null) {
            window = new WscnMediaView(this);
            window.setNeedWifiTips(false);
            window.setOnDropListener(this::stopSelf);
            window.setOnCompletionListener(mp -> stopSelf());
            // The route is opened before stopSelf, through the application context because a
            // service is not an activity.
            window.setOnClickListener(v -> {
                if (routerUrl != null) {
                    UrlRouter.open(routerUrl, getApplicationContext());
                }
                stopSelf();
            });
            float density = getResources().getDisplayMetrics().density;
            // The window is 200 by 112 dp, which is 600 by 336 px at density 3. It uses
            // TYPE_APPLICATION_OVERLAY from Android O on and TYPE_PHONE before it.
            // FLAG_NOT_FOCUSABLE leaves key input to the windows behind.
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    (int) (200 * density), (int) (112 * density),
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                            ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                            : WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            params.gravity = Gravity.END | Gravity.BOTTOM;
            windowManager.addView(window, params);
        }
        window.setMediaEntity(media);
        window.start();
    }

    @Override
    public void onDestroy() {
        running = false;
        if (window != null) {
            // The drop listener is cleared first, so a drop reported while playback stops no
            // longer calls stopSelf.
            window.setOnDropListener(null);
            window.stopPlayback();
            ((WindowManager) getSystemService(WINDOW_SERVICE)).removeView(window);
            window = null;
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported: the service is only started and stopped.
        return null;
    }
}
