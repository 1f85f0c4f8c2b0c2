package com.adsmogo.ycm.android.ads.util;

import android.content.Context;

/** Stand-in for the AdsMogo SDK's helper: dp to px. */
public class Utils {
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
