/*
 * Converts any drawable into a bitmap, and makes editable ARGB_8888 copies of bitmaps.
 */
package com.qualeno.weex.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class BitmapUtil {
    public static Bitmap toBitmap(Drawable drawable) {
        // A BitmapDrawable returns its own bitmap directly, not a copy.
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // getIntrinsicWidth and getIntrinsicHeight return -1 when a drawable has no intrinsic
        // size, so each side is clamped to at least 1 px; a ColorDrawable, for example, renders
        // into a 1x1 bitmap.
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /** A mutable ARGB_8888 copy, so the header can fade it with alpha. */
    public static Bitmap transform(Bitmap bitmap) {
        return bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }
}
