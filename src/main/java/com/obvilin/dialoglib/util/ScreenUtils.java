package com.obvilin.dialoglib.util;

import android.content.Context;

public class ScreenUtils {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dpToPx(float dp, Context context) {
        // Adds 0.5 and then rounds up, so the result runs about one pixel over; for example 16 dp
        // at density 3 gives ceil(48.5) = 49.
        return (int) Math.ceil(dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
