package com.obvilin.dialoglib.util;

import android.content.Context;
import android.content.res.Resources;

/**
 * Unit conversion on the system display metrics, for code that has no Context at hand.
 */
public class DisplayUtil {

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(float dp, Context context) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
