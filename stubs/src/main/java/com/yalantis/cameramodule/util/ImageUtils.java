package com.yalantis.cameramodule.util;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Stand-in for Yalantis CameraModule's image helper: saves a cropped area as a JPEG. */
public enum ImageUtils {
    INSTANCE;

    /** The outcome of a save, on the main thread. */
    public interface SaveCallback {
        void onSaved(String path);

        void onFailed(Exception e);
    }

    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    public void saveCroppedImage(final String path, final Bitmap bitmap, final RectF bounds, final SaveCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        worker.execute(() -> {
            try {
                int left = Math.max(0, Math.round(bounds.left));
                int top = Math.max(0, Math.round(bounds.top));
                int width = Math.min(bitmap.getWidth() - left, Math.round(bounds.width()));
                int height = Math.min(bitmap.getHeight() - top, Math.round(bounds.height()));
                Bitmap cropped = Bitmap.createBitmap(bitmap, left, top, width, height);
                try (OutputStream out = new FileOutputStream(path)) {
                    cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
                main.post(() -> callback.onSaved(path));
            } catch (final Exception e) {
                main.post(() -> callback.onFailed(e));
            }
        });
    }
}
