package com.qualeno.helper.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import java.io.File;

/**
 * Turns views into pictures (share posters, screenshots) and saves them: to the app's share
 * folder in the cache for sharing, or to the album. Saving methods return the file's path, or ""
 * when there was nothing to save or writing failed.
 */
public class ImageSaver {

    /** The app's picture folder on shared storage, and the separator to put a file name after it. */
    public static final String directory = FileIoUtils.ROOT_PATH + "image";
    public static final String separator = File.separator;

    /**
     * The folder share pictures are saved in, in the cache.
     */
    public static String getCacheDir(Context context) {
        File dir = new File(FileIoUtils.getCachePath(), "share");
        dir.mkdirs();
        return dir.getPath();
    }

    // ---- view to bitmap

    /**
     * The view drawn at its size; a view that has not been laid out is measured and laid out at
     * its wrap-content size first. Null when it still has no size.
     */
    public static Bitmap captureView(View view) {
        if (view == null) {
            return null;
        }
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(spec, spec);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        return BitmapUtils.fromView(view);
    }

    public static Bitmap capture(View view) {
        return captureView(view);
    }

    public static Bitmap captureBitmap(View view) {
        return captureView(view);
    }

    public static Bitmap viewToBitmap(View view) {
        return captureView(view);
    }

    /**
     * What the activity shows, as a bitmap.
     */
    public static Bitmap takeScreenshot(Activity activity) {
        return activity == null ? null : captureView(activity.getWindow().getDecorView());
    }

    // ---- saving for sharing

    /**
     * Saves the bitmap as a PNG in the share folder.
     */
    public static String saveBitmap(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return "";
        }
        String path = getCacheDir(context) + separator + "share_" + System.currentTimeMillis() + ".png";
        return save(bitmap, path, 100) ? path : "";
    }

    public static String save(Context context, Bitmap bitmap) {
        return saveBitmap(context, bitmap);
    }

    public static boolean save(Bitmap bitmap, String path, int quality) {
        return BitmapUtils.saveBitmap(bitmap, path, quality);
    }

    public static String saveView(Context context, View view) {
        return saveBitmap(context, captureView(view));
    }

    public static String saveViewToFile(Context context, View view) {
        return saveView(context, view);
    }

    public static String saveToFile(Context context, View view) {
        return saveView(context, view);
    }

    public static String saveToFile(View view) {
        return saveView(view == null ? null : view.getContext(), view);
    }

    public static String saveViewImage(Context context, View view) {
        return saveView(context, view);
    }

    public static String saveViewAsImage(Context context, View view) {
        return saveView(context, view);
    }

    public static String saveShareViewToDisk(Context context, View view) {
        return saveView(context, view);
    }

    public static String saveViewToDisk(View view) {
        return saveToFile(view);
    }

    // ---- album

    public static String saveToAlbum(Context context, Bitmap bitmap) {
        String path = FileIoUtils.saveToAlbum(context, bitmap);
        return path == null ? "" : path;
    }
}
