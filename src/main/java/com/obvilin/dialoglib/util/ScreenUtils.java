package com.obvilin.dialoglib.util;

import android.content.Context;

public class ScreenUtils {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dpToPx(float dp, Context context) {
        // Adds 0.5 and then truncates, so the result rounds to the nearest pixel; for example 16 dp
        // at density 3 gives (int) 48.5 = 48.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
