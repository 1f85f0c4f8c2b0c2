package com.qualeno.helper.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Bitmap work: drawing a view, blurring, rounding corners, shrinking and saving.
 */
public class BitmapUtils {

    /** Pictures larger than this many bytes as JPEG are shrunk by {@link #compressBitmap}. */
    public static final int MAX_BYTES = 500 * 1024;

    /**
     * The view drawn into a bitmap at its current size; null when it has no size.
     */
    public static Bitmap fromView(View view) {
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * A blurred copy: each pixel averaged over the box of {@code radius} pixels around it (two
     * passes of a box blur, on a quarter-size copy scaled back up).
     */
    public static Bitmap blur(Context context, int radius, Bitmap source) {
        if (source == null) {
            return null;
        }
        int width = Math.max(1, source.getWidth() / 4);
        int height = Math.max(1, source.getHeight() / 4);
        Bitmap small = Bitmap.createScaledBitmap(source, width, height, true);
        int r = Math.max(1, radius / 4);
        int[] pixels = new int[width * height];
        small.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int pass = 0; pass < 2; pass++) {
            pixels = boxBlur(pixels, width, height, r, true);
            pixels = boxBlur(pixels, width, height, r, false);
        }
        Bitmap blurred = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        return Bitmap.createScaledBitmap(blurred, source.getWidth(), source.getHeight(), true);
    }

    public static int[] boxBlur(int[] in, int width, int height, int r, boolean horizontal) {
        int[] out = new int[in.length];
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                int a = 0, red = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - r); k <= Math.min(length - 1, i + r); k++) {
                    int p = in[horizontal ? line * width + k : k * width + line];
                    a += p >>> 24;
                    red += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    n++;
                }
                out[horizontal ? line * width + i : i * width + line] = (a / n) << 24 | (red / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
        return out;
    }

    /**
     * The bitmap scaled to {@code width} x {@code height} with corners rounded by {@code radius}.
     */
    public static Bitmap applyCornerRadius(Bitmap source, int width, int height, int radius) {
        Bitmap scaled = Bitmap.createScaledBitmap(source, Math.max(1, width), Math.max(1, height), true);
        Bitmap result = Bitmap.createBitmap(scaled.getWidth(), scaled.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(scaled, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(result).drawRoundRect(new RectF(0, 0, scaled.getWidth(), scaled.getHeight()), radius, radius, paint);
        return result;
    }

    /**
     * The bitmap halved in size until it is at most {@link #MAX_BYTES} as a JPEG.
     */
    public static Bitmap compressBitmap(Bitmap bitmap) {
        Bitmap result = bitmap;
        while (result != null && jpegSize(result) > MAX_BYTES && result.getWidth() > 1 && result.getHeight() > 1) {
            result = Bitmap.createScaledBitmap(result, result.getWidth() / 2, result.getHeight() / 2, true);
        }
        return result;
    }

    private static int jpegSize(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.size();
    }

    /**
     * Saves the bitmap at {@code path}: JPEG for a .jpg or .jpeg path, PNG otherwise.
     */
    public static boolean saveBitmap(Bitmap bitmap, String path, int quality) {
        if (bitmap == null || path == null) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        String lower = path.toLowerCase();
        Bitmap.CompressFormat format = lower.endsWith(".jpg") || lower.endsWith(".jpeg")
                ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG;
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(format, quality, out);
        } catch (IOException e) {
            return false;
        }
    }
}
